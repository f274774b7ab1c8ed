/*
 * Drives a RecyclerView of named items that can be dragged and swiped through MyItemTouchCallback.
 * onMove reorders the shared list with adjacent swaps, and onSwiped removes an entry; both adjust
 * selectPosition so it follows the same item. The item at selectPosition is drawn with red text.
 * Each row's image is shown or hidden by isShowImage, and a tap on it is forwarded to an optional
 * adapterInterface. doEditMode switches attached rows in place without rebinding, and position 0
 * stays pinned during drags.
 */
package com.ralbedor.healthserviceresident.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.vo.ArticleBean;
import com.ralbedor.healthserviceresident.widget.MyItemTouchCallback;

import java.util.Collections;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> implements MyItemTouchCallback.ItemTouchAdapter{

    /**
     * Callback for a tap on a row's image. It is set through setmAdapterInterface, and taps are
     * ignored while it is unset.
     */
    public interface adapterInterface{
        void imageViewClick();
    }

    private  List<ArticleBean> results;
    /**
     * Layout resource inflated for each row. It must contain tv_drag, iv_x and the fragment
     * FrameLayout that MyViewHolder looks up.
     */
    private int src;
    private boolean isShowImage = false;
    private Context context;
    /**
     * Index of the highlighted row. onMove and onSwiped adjust it so that it keeps pointing at the
     * same item.
     */
    private int selectPosition = 0;
    private adapterInterface mAdapterInterface;

    public RecyclerAdapter(int resource, List<ArticleBean> objects,boolean isShowImage,Context context,int selectPosition) {
        this.results = objects;
        this.src = resource;
        this.isShowImage = isShowImage;
        this.context = context;
        this.selectPosition = selectPosition;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;
        public FrameLayout fragment;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView.findViewById(R.id.tv_drag);
            imageView = (ImageView) itemView.findViewById(R.id.iv_x);
            fragment = (FrameLayout) itemView.findViewById(R.id.fragment);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's context, which doEditMode later
        // uses to read a color.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(src,parent,false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    public void setSelectPosition(int position){
        selectPosition = position;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        myViewHolder.textView.setText(results.get(i).getName());
        // The selected row only gets red text. Every other row also gets the gray rounded
        // background.
        if(i==selectPosition){
            myViewHolder.textView.setTextColor(Color.RED);
        }else{
            myViewHolder.textView.setBackgroundResource(R.drawable.rect_solid_and_stroke_gray2_corner_5dp);
            myViewHolder.textView.setTextColor(Color.BLACK);
        }
        if (isShowImage) {
            myViewHolder.imageView.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.imageView.setVisibility(View.INVISIBLE);
        }

        myViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAdapterInterface!=null){
                    mAdapterInterface.imageViewClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }


    @Override
    public void onMove(int fromPosition, int toPosition) {
        // 第一项固定，不参与拖动
        if (fromPosition == 0 || toPosition == 0){
            return;
        }
        // The move is done by adjacent swaps, so the items in between shift by one. Moving from 1
        // to 4 swaps (1,2), (2,3) and (3,4), which leaves the dragged item at 4 and the old items
        // 2 to 4 at 1 to 3.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(results, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(results, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // The selection index follows the dragged item, or shifts by one when the drag crosses it.
        if(fromPosition == selectPosition){
            selectPosition = toPosition ;
        }else if(fromPosition < selectPosition && toPosition >= selectPosition){
            selectPosition--;
        }else if(fromPosition > selectPosition && toPosition <= selectPosition){
            selectPosition++;
        }

    }

    public int getSelectPosition(){
        return selectPosition;
    }


    @Override
    public void onSwiped(int position) {
        // Removing a row before the selection moves the selected item down one place, so the index
        // is lowered to match.
        results.remove(position);
        if(position < selectPosition){
            selectPosition--;
        }
        notifyItemRemoved(position);
    }

    public void setShowImage(boolean showImage){
        isShowImage = showImage;
    }

    /**
     * Changes only the rows currently on screen. Rows bound later get the same image visibility
     * from onBindViewHolder through isShowImage.
     */
    public void doEditMode(RecyclerView recyclerView1,boolean isEditMode){

        // Only views that are currently attached are changed. Here i counts those child views, and
        // position is the adapter position of each.
        int visibleCount = recyclerView1.getChildCount();
        for(int i = 0 ; i < visibleCount ; i++){
            View view1 = recyclerView1.getChildAt(i);
            int position = recyclerView1.getChildAdapterPosition(view1);
            ImageView imgEdit = (ImageView)view1.findViewById(R.id.iv_x);
            TextView textView = (TextView)view1.findViewById(R.id.tv_drag);
            // Because this assignment is inside the loop, isShowImage changes only when at least
            // one child view is attached.
            isShowImage = isEditMode;
            if(isEditMode){
                // Row 0 cannot be moved by onMove, so in edit mode it gets no image and gray text.
                if(position==0){
                    imgEdit.setVisibility(View.INVISIBLE);
                    textView.setTextColor(context.getResources().getColor(R.color.color_gray_999999));
                }else {
                    imgEdit.setVisibility(View.VISIBLE);
                }
            }else{
                imgEdit.setVisibility(View.INVISIBLE);
            }
            // Applies the same highlight rule as onBindViewHolder to each attached row.
            if(position==selectPosition){
                textView.setTextColor(Color.RED);
            }else{
                textView.setBackgroundResource(R.drawable.rect_solid_and_stroke_gray2_corner_5dp);
                textView.setTextColor(Color.BLACK);
            }
        }
    }

    public boolean isShowImage(){
        return isShowImage;
    }

    public void setmAdapterInterface(adapterInterface mAdapterInterface){
        this.mAdapterInterface = mAdapterInterface;
    }

}
