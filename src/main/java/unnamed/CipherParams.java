package unnamed;

/**
 * Parameters for a bitsliced mixer; the mixers accept and ignore them.
 */
public class CipherParams {
}
