/*
 * Builds one flat static list of Tip entries when the class loads. Each header entry is followed
 * by the questions that belong under it: three headers with four, three and four questions.
 * Headers carry a title string and an icon, and each question pairs a question string with its
 * answer string. List order is the only grouping, so a question added in the wrong place shows up
 * under the wrong header.
 */
package simon.application.AvionsPapier.content;

import java.util.ArrayList;
import java.util.List;

import simon.application.AvionsPapier.R;

public class TipCatalog {

    public static List tips = new ArrayList();

    static {

        // Getting started
        tips.add(Tip.header(R.string.tip_type_start, R.drawable.ic_action_image_adjust));
        tips.add(Tip.question(R.string.q_start_1, R.string.a_start_1));
        tips.add(Tip.question(R.string.q_start_2, R.string.a_start_2));
        tips.add(Tip.question(R.string.q_start_3, R.string.a_start_3));
        tips.add(Tip.question(R.string.q_start_4, R.string.a_start_4));

        // Folding
        tips.add(Tip.header(R.string.tip_type_fold, R.drawable.ic_action_maps_map));
        tips.add(Tip.question(R.string.q_fold_1, R.string.a_fold_1));
        tips.add(Tip.question(R.string.q_fold_2, R.string.a_fold_2));
        tips.add(Tip.question(R.string.q_fold_3, R.string.a_fold_3));

        // Flying
        tips.add(Tip.header(R.string.tip_type_fly, R.drawable.ic_action_device_airplanemode_on));
        tips.add(Tip.question(R.string.q_fly_1, R.string.a_fly_1));
        tips.add(Tip.question(R.string.q_fly_2, R.string.a_fly_2));
        tips.add(Tip.question(R.string.q_fly_3, R.string.a_fly_3));
        tips.add(Tip.question(R.string.q_fly_4, R.string.a_fly_4));
    }
}
