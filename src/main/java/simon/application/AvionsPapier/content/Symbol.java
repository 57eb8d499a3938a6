/*
 * Pairs a symbol's name string resource with its image resource; the constructor takes the name
 * first.
 */
package simon.application.AvionsPapier.content;

public class Symbol {

    public final int imageRes;
    public final int nameRes;

    public Symbol(int nameRes, int imageRes) {
        this.nameRes = nameRes;
        this.imageRes = imageRes;
    }
}
