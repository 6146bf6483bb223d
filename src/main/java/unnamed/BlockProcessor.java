package unnamed;

/**
 * One step over a shared CipherState. BitsliceRound, BitsliceRound2, BitsliceTransform and
 * CipherRound implement it; each keeps its state from the constructor and ignores the buffers.
 */
interface BlockProcessor {

    void process(byte[] in, byte[] out);
}
