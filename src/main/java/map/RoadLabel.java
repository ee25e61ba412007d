package map;

/**
 * The text settings of a label style in the map theme, handed to the label
 * text renderer with the text. The theme format does not give what they hold,
 * so they carry nothing yet and the renderer draws from the font, size and
 * colors alone.
 */
public class RoadLabel {
}
