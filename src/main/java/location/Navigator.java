package location;

/* H6-SKELETON */
public class Navigator {
}
