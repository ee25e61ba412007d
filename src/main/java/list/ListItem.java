package list;

/* H6-SKELETON */
public class ListItem {
}
