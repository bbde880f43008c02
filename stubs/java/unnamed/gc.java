// Stand-in for the AdClient SDK's beacon data (obfuscated name gc): the object handed to a
// synchronization; its toString is what gets logged.
package unnamed;

/**
 * The beacon data a synchronization is started with.
 */
public class gc {
}
