package app.photos;

/* H6-SKELETON */
public class ImageCache {
}
