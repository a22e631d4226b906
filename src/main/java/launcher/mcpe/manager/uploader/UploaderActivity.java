/*
 * Runs a three-step uploader wizard. A ViewPager holds one fragment per step, a StepsView shows
 * progress, and two buttons move between pages. Next goes forward and skip goes back one page;
 * both compute their results from the pager's current item through getItem. It also serves as the
 * UploaderDelegate for the last step's done button.
 */
package launcher.mcpe.manager.uploader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.anton46.stepsview.StepsView;
import com.minecrafthouses.redstone.R;

import iknnu.Vbgsv;

import launcher.mcpe.manager.uploader.Listeners.UploaderDelegate;

public class UploaderActivity extends AppCompatActivity implements UploaderDelegate{

    private Context context;
    /**
     * Number of pages and steps; the adapter's count and the next button's bounds both use it.
     */
    private int MAX = 3;
    private StepsView stepsView;
    /**
     * One label per step, so its length has to match MAX.
     */
    private final String[] labels = { Vbgsv.AIRXe(""),  Vbgsv.AIRXe(""),  Vbgsv.AIRXe("")};
    private ViewPager viewPager;
    private Button btnSkip,btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.activity_uploader);
        stepsView = (StepsView)findViewById(R.id.stepsView);
        btnSkip = (Button)findViewById(R.id.btn_skip);
        btnNext = (Button)findViewById(R.id.btn_next);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setToolBar();
        // The pager has to exist before setNavigationBtns, because getItem reads viewPager's
        // current item.
        setViewPager();
        setNavigationBtns();
        setStepView();
    }

    private void setViewPager(){

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new SetUpPagerAdapter(getSupportFragmentManager()));
    }


    private void setStepView() {
        stepsView.setLabels(labels)
                .setBarColorIndicator(getResources().getColor(R.color.appirator_title_color))
                .setProgressColorIndicator(getResources().getColor(R.color.orange))
                .setLabelColorIndicator(getResources().getColor(R.color.orange))
                .setCompletedPosition(0)
                .drawView();
    }

    private void setNavigationBtns(){

        // At startup the pager is on page 0, so getItem(1) is 1 and skip (used as back) starts
        // hidden.
        btnSkip.setVisibility(getItem(1) == 1 ? View.GONE : View.VISIBLE);
        btnNext.setOnClickListener(view -> {

            // Every visibility check here reads the page being left, because the pager moves only
            // at the end. From page 0, getItem(1) is 1: progress marks step 1, skip becomes
            // visible, and next stays visible because 1 is not MAX - 1. From page 1, getItem(1) is
            // 2, which equals MAX - 1, so next hides and the pager moves to the last page.
            stepsView.setCompletedPosition(getItem(1)).drawView();
            btnSkip.setVisibility(getItem(1) == 0 ? View.GONE : View.VISIBLE);
            btnNext.setVisibility(getItem(1) == MAX - 1 ? View.GONE : View.VISIBLE);
            Log.d(Vbgsv.AIRXe(""), String.valueOf(getItem(1)));
            // The bound keeps the pager within its MAX pages.
            if (getItem(1) < MAX) {
                viewPager.setCurrentItem(getItem(1));
            }

        });

        btnSkip.setOnClickListener(view -> {

            // Also reads the page being left. Going back from page 1 gives getItem(1) = 2, which
            // hides skip before landing on page 0. Going back from page 2 leaves it visible. Next
            // hides only if getItem(1) equals MAX + 1, which no page from 0 to 2 produces.
            btnSkip.setVisibility(getItem(1) == 2 ? View.GONE : View.VISIBLE);
            btnNext.setVisibility(getItem(1) == MAX + 1 ? View.GONE : View.VISIBLE);
            stepsView.setCompletedPosition(getItem(-1)).drawView();
            Log.d(Vbgsv.AIRXe(""), String.valueOf(getItem(1)));
            // From page 0, getItem(-1) is -1, so the pager stays where it is.
            if (getItem(-1) >= 0) {
                viewPager.setCurrentItem(getItem(-1));
            }

        });

    }

    /**
     * Returns the pager's current page shifted by i. For example, on page 1, getItem(-1) is 0 and
     * getItem(1) is 2.
     */
    private int getItem(int i){
        return viewPager.getCurrentItem() + i;
    }

    private void setToolBar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        myToolbar.setNavigationIcon(R.drawable.back);
        myToolbar.setNavigationOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public void donePressed() {
        Log.d(Vbgsv.AIRXe(""), Vbgsv.AIRXe(""));
    }


    private class SetUpPagerAdapter extends FragmentPagerAdapter {

        public SetUpPagerAdapter(FragmentManager fm) {super(fm);}
        @Override
        public Fragment getItem(int position) {

            // Builds a new fragment for each position. A position outside 0 to 2 falls back to the
            // first step's fragment.
            switch (position) {
                case 0 :
                    return new UploaderActivityFragment();
                case 1 :
                    return new MapsEditFragment();
                case 2 :
                    FinalStepFragment finalStepFragment = new FinalStepFragment();
                    // The activity hands itself to the last step as its delegate, so done presses
                    // reach donePressed.
                    finalStepFragment.setDelegate(UploaderActivity.this);
                    return finalStepFragment;
                default:
                    return new UploaderActivityFragment();
            }
        }

        @Override
        public int getCount() {
            return MAX;
        }
    }
}
