/*
 * Shows a stack of blood-pressure cards in an InfiniteCardView and turns horizontal flings on a
 * separate touch view into card moves. onCreate fills bpDatas with eight references to one sample
 * reading and builds the adapter through CardHelper. It then attaches a GestureDetector to view.
 * onFling picks RIGHT or LEFT from the sign of the horizontal travel, and doResult changes
 * CardHelper's style before bringing a card to the front. Binding has to happen before cardHelper
 * is built, because cardHelper wraps the bound mCardView.
 */
package com.ralbedor.healthserviceresident.activity.familygroup;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnerix.infinitecards.InfiniteCardView;
import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.vo.healthdata.BPData;
import com.ralbedor.healthserviceresident.widget.CardHelper;

import java.util.ArrayList;

public class FamilyGroupInfoActivity extends BaseCompatActivity implements View.OnTouchListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;



    @BindView(R.id.tv_create)
    ImageView tvCreate;

    @BindView(R.id.view)
    InfiniteCardView mCardView;

    /**
     * Built in onCreate around mCardView; doResult calls its style setters before each card move.
     */
    private CardHelper cardHelper;


    /**
     * Its count picks the last card on a left fling.
     */
    private BaseAdapter mAdapter1;

    /**
     * 定义手势检测器
     */
    private GestureDetector gestureDetector;

    /**
     * Action codes passed to doResult; they must stay distinct because they are used as switch
     * labels.
     */
    final int RIGHT = 0;
    final int LEFT = 1;
    
    @BindView(R.id.id_view)
    View view;

    ArrayList<BPData> bpDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_group_info);
        ButterKnife.bind(this);
        cardHelper = new CardHelper(mCardView);
        BPData bpData = new BPData();
        bpData.setId("101498611510284291");
        bpData.setBPRank("0");
        bpData.setHRRank("0");
        bpData.setTestTime("2017-05-25 08:38:00");
        bpData.setHigh("128");
        bpData.setLow("87");
        bpData.setHeartRate("0");
        bpData.setSource("自测");
        bpData.setSubmitTime("2017-05-25 16:39:14");
        // The same BPData object is added eight times, so every card shows the same values.
        bpDatas.add(bpData);
        bpDatas.add(bpData);
        bpDatas.add(bpData);
        bpDatas.add(bpData);
        bpDatas.add(bpData);
        bpDatas.add(bpData);
        bpDatas.add(bpData);
        bpDatas.add(bpData);

        mAdapter1 = cardHelper.getAdapter(this,bpDatas,1);
        mCardView.setAdapter(mAdapter1);


        gestureDetector = new GestureDetector(this, onGestureListener);
        // Being long-clickable makes the view claim the gesture when the detector returns false on
        // the down event, so later move and up events still reach onTouch and a fling can be
        // detected.
        view.setOnTouchListener(this);
        view.setLongClickable(true);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's result; when it is false, the view's own touch handling runs as
        // well.
        return gestureDetector.onTouchEvent(event);
    }

    private GestureDetector.OnGestureListener onGestureListener =
            new GestureDetector.SimpleOnGestureListener(){
                @Override
                public boolean onFling(MotionEvent start,
                                       MotionEvent end,
                                       float velocityX,
                                       float velocityY) {

                    final float distance = (end.getX() - start.getX());
                    final float distance1 = (end.getY() - start.getY());

                    // Only the sign of the horizontal travel matters. Ending 40 px to the right of
                    // the start gives RIGHT, and zero travel moves nothing. The fling is reported
                    // as handled either way.
                    if (distance > 0){
                        doResult(RIGHT);
                    }
                    else if (distance < 0) {
                        doResult(LEFT);
                    }

                    return true;
                }
            };



    public void doResult(int action) {
        switch (action) {
            case RIGHT:
                System.out.println("go right");
                // With one card or none there is nothing to rotate, so both the style and the
                // order stay as they are.
                if(bpDatas.size()>1){
                    cardHelper.setStyle3();
                    // After switching to style 3, the card at position 1 is brought forward.
                    mCardView.bringCardToFront(1);
                }


                break;
            case LEFT:

                System.out.println("go left");
                if(bpDatas.size()>1){
                    cardHelper.setStyle1();
                    // With the eight cards from onCreate, this brings position 7, the last card,
                    // to the front.
                    mCardView.bringCardToFront(mAdapter1.getCount()-1);
                }

                break;

        }
    }
}
