/*
 * Shows two channel lists in one RecyclerView: a header at position 0, subscribed channels at
 * positions 1 through the list's size, a second header after them, and the other channels after
 * that. It changes the two lists it was given in place, moving channels between them on taps and
 * reordering the first list during drags, which the ItemTouchHelper reports back through
 * onItemMove. Every change is followed by a notify call, so the position arithmetic in
 * getItemViewType stays in step with the lists. Callers read the result through the two getters.
 */
package com.valdevik.library.widgets.subscribeview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdevik.library.data.bean.Channel;

import java.util.List;

/**
 * Channel editor: a header row, the subscribed channels, a second header row, then the other
 * channels. Tapping another channel subscribes it. In edit mode (the header's edit button, or a
 * long press on a subscribed channel) tapping a subscribed channel unsubscribes it and a long
 * press drags it to a new place; fixed channels (isFix 1) stay. Outside edit mode a tap on a
 * subscribed channel goes to the OnMyChannelItemClickListener.
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemDragHelperCallback.OnItemMoveListener {

    public static final int TYPE_MY_HEADER = 0;
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER_HEADER = 2;
    public static final int TYPE_OTHER = 3;

    private final Context mContext;
    private final ItemTouchHelper mItemTouchHelper;
    /**
     * These are the caller's own list objects, changed in place, and the getters hand back the
     * same objects.
     */
    private final List<Channel> mMyChannelItems;
    private final List<Channel> mOtherChannelItems;
    /**
     * Only setEditMode changes this. It decides what a tap on a subscribed cell does and which
     * header text is shown.
     */
    private boolean isEditMode;
    private OnMyChannelItemClickListener mChannelItemClickListener;
    private OnBackClickListener mBackClickListener;

    public interface OnMyChannelItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public ChannelAdapter(Context context, ItemTouchHelper helper, List<Channel> myChannelItems, List<Channel> otherChannelItems) {
        mContext = context;
        mItemTouchHelper = helper;
        mMyChannelItems = myChannelItems;
        mOtherChannelItems = otherChannelItems;
    }

    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener listener) {
        mChannelItemClickListener = listener;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        mBackClickListener = listener;
    }

    public List<Channel> getMyChannelItems() {
        return mMyChannelItems;
    }

    public List<Channel> getOtherChannelItems() {
        return mOtherChannelItems;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 subscribed and 5 other channels: position 0 is the header, 1 to 3
        // are TYPE_MY, 4 is the second header and 5 to 9 are TYPE_OTHER.
        if (position == 0) {
            return TYPE_MY_HEADER;
        } else if (position <= mMyChannelItems.size()) {
            return TYPE_MY;
        } else if (position == mMyChannelItems.size() + 1) {
            return TYPE_OTHER_HEADER;
        }
        return TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        // The 2 counts the two header rows, which show even when a list is empty; with 3 and 5
        // channels this gives 10.
        return mMyChannelItems.size() + mOtherChannelItems.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_MY_HEADER) {
            // onBindViewHolder reads these three text views back by child index (0 title, 1 edit,
            // 2 back), so the order in which they are added must stay.
            LinearLayout header = new LinearLayout(mContext);
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.addView(newText(16), new LinearLayout.LayoutParams(0, dp(44), 1));
            header.addView(newText(14), new LinearLayout.LayoutParams(dp(60), dp(44)));
            header.addView(newText(14), new LinearLayout.LayoutParams(dp(60), dp(44)));
            view = header;
        } else if (viewType == TYPE_OTHER_HEADER) {
            view = newText(16);
        } else {
            TextView cell = newText(14);
            cell.setGravity(Gravity.CENTER);
            cell.setBackgroundColor(Color.parseColor("#F2F2F2"));
            view = cell;
        }
        // Channel cells are 36dp high and header rows 44dp, each with 5dp margins.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                viewType == TYPE_MY || viewType == TYPE_OTHER ? dp(36) : dp(44));
        params.setMargins(dp(5), dp(5), dp(5), dp(5));
        view.setLayoutParams(params);
        // An anonymous ViewHolder is enough because binding works on itemView directly.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_MY_HEADER: {
                LinearLayout header = (LinearLayout) holder.itemView;
                ((TextView) header.getChildAt(0)).setText(isEditMode ? "我的频道  点击删除 拖拽排序" : "我的频道");
                // Every bind sets fresh listeners over the old ones, so a recycled view keeps no
                // listener from its earlier position.
                TextView edit = (TextView) header.getChildAt(1);
                edit.setText(isEditMode ? "完成" : "编辑");
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setEditMode redraws only position 0; the cells need no redraw because
                        // their listeners read isEditMode when clicked.
                        setEditMode(!isEditMode);
                    }
                });
                TextView back = (TextView) header.getChildAt(2);
                back.setText("收起");
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, tapping back does nothing.
                        if (mBackClickListener != null) {
                            mBackClickListener.onBackClick();
                        }
                    }
                });
                break;
            }
            case TYPE_OTHER_HEADER:
                ((TextView) holder.itemView).setText("频道推荐  点击添加频道");
                break;
            case TYPE_MY: {
                TextView cell = (TextView) holder.itemView;
                cell.setText(mMyChannelItems.get(position - 1).getTitle());
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, since drags and moves may
                        // have shifted the cell since it was bound; subtracting 1 skips the
                        // header. RecyclerView.NO_POSITION (-1) becomes -2, which the check below
                        // rejects.
                        int index = holder.getAdapterPosition() - 1;
                        if (index < 0) {
                            return;
                        }
                        if (!isEditMode) {
                            if (mChannelItemClickListener != null) {
                                mChannelItemClickListener.onItemClick(v, index);
                            }
                        } else if (!isFixed(mMyChannelItems.get(index))) {
                            // Unsubscribe: move to the top of the other channels.
                            mOtherChannelItems.add(0, mMyChannelItems.remove(index));
                            // The whole list is refreshed because the move shifts both lists and
                            // the second header; for example, with 3 subscribed channels, removing
                            // index 1 moves the second header from position 4 to 3.
                            notifyDataSetChanged();
                        }
                    }
                });
                cell.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The first long press turns on edit mode and starts the drag in the same
                        // gesture; on a fixed channel it still turns on edit mode but starts no
                        // drag, and returning true consumes the press.
                        int index = holder.getAdapterPosition() - 1;
                        if (!isEditMode) {
                            setEditMode(true);
                        }
                        if (index >= 0 && !isFixed(mMyChannelItems.get(index))) {
                            mItemTouchHelper.startDrag(holder);
                        }
                        return true;
                    }
                });
                break;
            }
            case TYPE_OTHER: {
                TextView cell = (TextView) holder.itemView;
                cell.setText(mOtherChannelItems.get(position - mMyChannelItems.size() - 2).getTitle());
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The offset is the subscribed count plus the two headers; for example,
                        // with 3 subscribed channels, position 5 is index 0 of the other list.
                        int index = holder.getAdapterPosition() - mMyChannelItems.size() - 2;
                        if (index < 0) {
                            return;
                        }
                        // Subscribe: move to the end of the subscribed channels.
                        mMyChannelItems.add(mOtherChannelItems.remove(index));
                        // The whole list is refreshed because the subscribed list grows and the
                        // second header moves down by one.
                        notifyDataSetChanged();
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    /**
     * Moves a subscribed channel between two adapter positions while it is dragged.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Both positions are adapter positions, so 1 is subtracted to get list indexes, and both
        // must lie in 1 through the subscribed count or get throws. Dropping onto a fixed channel
        // is refused so that it keeps its slot; for example, a drag from 3 to 2 removes index 2
        // and reinserts it at index 1.
        if (isFixed(mMyChannelItems.get(toPosition - 1))) {
            return;
        }
        Channel item = mMyChannelItems.remove(fromPosition - 1);
        mMyChannelItems.add(toPosition - 1, item);
        // Reports a single move, so the RecyclerView can animate the step without rebinding every
        // row.
        notifyItemMoved(fromPosition, toPosition);
    }

    private void setEditMode(boolean editMode) {
        isEditMode = editMode;
        // Only the header's text depends on the mode, so only position 0 is redrawn.
        notifyItemChanged(0);
    }

    private boolean isFixed(Channel channel) {
        // Any value other than 1 counts as movable.
        return 1 == channel.getIsFix();
    }

    private TextView newText(int sizeSp) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(sizeSp);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(dp(10), 0, dp(10), 0);
        return textView;
    }

    private int dp(int value) {
        // Converts dp to pixels by the display density and truncates the result; for example, 44
        // at density 2.75 gives 121.
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }
}
