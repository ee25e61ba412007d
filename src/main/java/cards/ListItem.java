package cards;

/* H6-SKELETON */
public class ListItem {
}
