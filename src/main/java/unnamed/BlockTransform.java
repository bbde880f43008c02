package unnamed;

/**
 * One step of a mixer over its state.
 */
public interface BlockTransform {

    void processBlock(byte[] in, byte[] out);
}
