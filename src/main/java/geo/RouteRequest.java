package geo; public class RouteRequest {}
