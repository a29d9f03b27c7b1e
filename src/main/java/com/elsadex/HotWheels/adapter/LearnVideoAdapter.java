/*
 * Lists the chapters of a course, each row showing the chapter name and whether it is a video or
 * an image-and-text item, and highlights one selected row. The selection is a single position held
 * in the adapter. Each bind compares the row's adapter position with it and picks the highlight or
 * the normal colour for the title and time labels. Row taps go out through OnItemClickListener
 * with the current adapter position, and the caller updates the selection and refreshes rows.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.entity.training.LearnProcessItem;
import com.elsadex.HotWheels.utils.AppUtil;

import java.util.List;

public class LearnVideoAdapter extends RecyclerView.Adapter<LearnVideoAdapter.ViewHolder> {

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Only stores the position; rows change colour when they are next bound, so a caller follows
     * this with a notify call for the change to show.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Defaults to 0, so the first row is highlighted until another position is set.
     */
    private int selectPosition;

    private List<LearnProcessItem.DataBean> list;
    private LayoutInflater inflater;
    private Context context;


    public interface OnItemClickListener {

        void onItemClicked(View view, int adapterPosition);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public LearnVideoAdapter(Context context,List<LearnProcessItem.DataBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.jionlearn_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Colours are set on every bind, so a recycled row drops any highlight from its previous
        // position.
        viewHolder.bind();

        String chapterName =  list.get(i).getExtend();//章节名称
        // Type 2 shows the label "视频"; every other value, 0 included, shows "图文".
        int type  = list.get(i).getType();// 2为视频 其他为图文

        // An empty or missing name is written as "" so a reused row does not keep an older
        // chapter's name.
        if (AppUtil.isNotEmpty(chapterName)){
          viewHolder.tv_title.setText(chapterName);
        }else {
            viewHolder.tv_title.setText("");
        }

        if (2 == type){
            viewHolder.tv_type.setText("视频");
        }else {
            viewHolder.tv_type.setText("图文");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public  class ViewHolder   extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_type;
        TextView tv_learnvideotime;
        public ViewHolder(View itemView) {
            super(itemView);
             tv_title = itemView.findViewById(R.id.tv_title);
             tv_type = itemView.findViewById(R.id.tv_type);
             tv_learnvideotime = itemView.findViewById(R.id.tv_learnvideotime);

            // The listener is attached once per holder and reads the position at tap time, so it
            // stays correct after rows move; taps while the position is NO_POSITION are dropped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        int position = getAdapterPosition();
                        if (RecyclerView.NO_POSITION != position) {
                            mOnItemClickListener.onItemClicked(v, position);
                        }
                    }
                }
            });
        }
        /**
         * Compares getAdapterPosition with the stored selection; tv_type keeps its own colour in
         * both branches.
         */
        public void bind(){
            if (getAdapterPosition() == getSelectPosition()) {
                tv_title.setTextColor(context.getResources().getColor(R.color.tablayoutColor));
                tv_learnvideotime.setTextColor(context.getResources().getColor(R.color.tablayoutColor));
            }else {
                tv_title.setTextColor(context.getResources().getColor(R.color.notchoosedtablaColor));
                tv_learnvideotime.setTextColor(context.getResources().getColor(R.color.notchoosedtablaColor));
            }
        }
    }

}
