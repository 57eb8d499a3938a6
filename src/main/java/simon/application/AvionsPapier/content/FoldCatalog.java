/*
 * Builds a static list of Fold tutorials once, when the class loads. Each entry gets a title
 * string, its step images in display order, a thumbnail and one zero per step.
 */
package simon.application.AvionsPapier.content;

import java.util.ArrayList;
import java.util.List;

import simon.application.AvionsPapier.R;

public class FoldCatalog {

    /**
     * Shared, changeable list whose entries keep the insertion order of the static block below.
     */
    public static List folds = new ArrayList();

    static {
        // For every entry the image array and the zero array have the same length: two, four or
        // six steps.
        folds.add(new Fold(R.string.TUTO_PLI_VALLEE, new int[] {R.drawable.tuto1_1, R.drawable.tuto1_2}, R.drawable.thumb_tuto1_2, new int[] {0, 0}));
        folds.add(new Fold(R.string.TUTO_PLI_MONTAGNE, new int[] {R.drawable.tuto2_1, R.drawable.tuto2_2}, R.drawable.thumb_tuto2_2, new int[] {0, 0}));
        folds.add(new Fold(R.string.TUTO_PLI_ZIGZAG, new int[] {R.drawable.tuto3_1, R.drawable.tuto3_2}, R.drawable.thumb_tuto3_2, new int[] {0, 0}));
        folds.add(new Fold(R.string.TUTO_PLI_RENVERSE_INTERIEUR, new int[] {R.drawable.tuto4_1, R.drawable.tuto4_2}, R.drawable.thumb_tuto4_2, new int[] {0, 0}));
        folds.add(new Fold(R.string.TUTO_PLI_RENVERSE_EXTERIEUR, new int[] {R.drawable.tuto5_1, R.drawable.tuto5_2}, R.drawable.thumb_tuto5_2, new int[] {0, 0}));
        // This entry sits before the tuto6 entry, so list position does not follow the image
        // numbering.
        folds.add(new Fold(R.string.TUTO_PLI_LAPIN, new int[] {R.drawable.tuto7_1, R.drawable.tuto7_2, R.drawable.tuto7_3, R.drawable.tuto7_4}, R.drawable.thumb_tuto7_4, new int[] {0, 0, 0, 0}));
        folds.add(new Fold(R.string.TUTO_PLI_APPLATI, new int[] {R.drawable.tuto6_1, R.drawable.tuto6_2}, R.drawable.thumb_tuto6_2, new int[] {0, 0}));
        folds.add(new Fold(R.string.TUTO_PLI_PIVOT, new int[] {R.drawable.tuto8_1, R.drawable.tuto8_2}, R.drawable.thumb_tuto8_2, new int[] {0, 0}));
        // The last step image is tuto9 with no step suffix, and thumb_tuto9 matches it as the
        // thumbnail.
        folds.add(new Fold(R.string.TUTO_BASE_BOMBE_EAU, new int[] {R.drawable.tuto9_1, R.drawable.tuto9_2, R.drawable.tuto9_3, R.drawable.tuto9_4, R.drawable.tuto9_5, R.drawable.tuto9}, R.drawable.thumb_tuto9, new int[] {0, 0, 0 , 0 , 0  , 0}));
    }
}
