/*
 * Shows the step pictures of one fold in a pager. The fold is picked from FoldCatalog.folds by the
 * index passed as KEY_FOLD_INDEX, which defaults to 0, and its title resource becomes the screen
 * title.
 */
package simon.application.AvionsPapier;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import simon.application.AvionsPapier.content.Fold;
import simon.application.AvionsPapier.content.FoldCatalog;

/**
 * The steps of one fold.
 */
public class FoldStepActivity extends AppCompatActivity {

    Fold fold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fold_step);
        fold = (Fold) FoldCatalog.folds.get(getIntent().getIntExtra("KEY_FOLD_INDEX", 0));
        setTitle(fold.title);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new FoldPagerAdapter(this, getSupportFragmentManager()));
    }
}
