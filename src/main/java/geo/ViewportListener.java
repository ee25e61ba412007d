package geo;

public class ViewportListener {
}
