package proto.schema;

/* H6-SKELETON */
public interface BaseFeature {
}
