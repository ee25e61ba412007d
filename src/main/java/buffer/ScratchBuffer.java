package buffer;

/**
 * Scratch space that the weather renderer keeps for its layers; none of them uses it yet.
 */
public class ScratchBuffer {
}
