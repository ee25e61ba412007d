package proto;

/* H6-SKELETON */
public interface BaseFeature {
}
