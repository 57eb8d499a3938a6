/*
 * Fills a static list of twelve Symbol entries when the class loads, each pairing a name string
 * with an image drawable, in the order they are added.
 */
package simon.application.AvionsPapier.content;

import java.util.ArrayList;
import java.util.List;

import simon.application.AvionsPapier.R;

public class SymbolCatalog {

    public static List symbols = new ArrayList();

    static {
        // The image drawables run from s_1 to s_12 in list order, so each entry's position matches
        // its file number.
        symbols.add(new Symbol(R.string.SYMBOLE_PLI_VALLEE, R.drawable.s_1));
        symbols.add(new Symbol(R.string.SYMBOLE_PLI_DEPLI_VALLEE, R.drawable.s_2));
        symbols.add(new Symbol(R.string.SYMBOLE_PLI_MONTAGNE, R.drawable.s_3));
        symbols.add(new Symbol(R.string.SYMBOLE_PLI_DEPLI_MONTAGNE, R.drawable.s_4));
        symbols.add(new Symbol(R.string.SYMBOLE_POUSSER, R.drawable.s_5));
        symbols.add(new Symbol(R.string.SYMBOLE_RETOURNER, R.drawable.s_6));
        symbols.add(new Symbol(R.string.SYMBOLE_INSERER, R.drawable.s_7));
        symbols.add(new Symbol(R.string.SYMBOLE_ZIGZAG, R.drawable.s_8));
        symbols.add(new Symbol(R.string.SYMBOLE_PLI, R.drawable.s_9));
        symbols.add(new Symbol(R.string.SYMBOLE_PLI2, R.drawable.s_10));
        symbols.add(new Symbol(R.string.SYMBOLE_POINTS, R.drawable.s_11));
        symbols.add(new Symbol(R.string.SYMBOLE_STAR, R.drawable.s_12));
    }
}
