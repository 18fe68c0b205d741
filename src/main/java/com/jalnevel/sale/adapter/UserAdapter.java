/*
 * Lists User records by name and user number and shades the row at the index set through
 * setSelectedPosition. Rows are inflated once and reused through a holder in the view tag.
 */
package com.jalnevel.sale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevel.sale.bean.User;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends BaseAdapter {
    /**
     * 构造参数
     */
    private Context context;
    /**
     * 数据源
     */
    private List<User> users = new ArrayList<User>();

    /**
     * Starts at -1, so no row is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    /**
     * 构造方法
     */
    public UserAdapter(Context context, List<User> users) {
        this.context = context;
        // The caller's list replaces the empty default and is read by reference on every getCount
        // and getView call.
        this.users = users;
    }

    /**
     * Only records the index; the list must be redrawn, for example through notifyDataSetChanged,
     * for the shading to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return this.users.size();
    }

    @Override
    public Object getItem(int position) {
        return this.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        User user = users.get(position);

        // 适配器优化
        UserViewHolder holder;
        // Child views are looked up once per new row and cached in the tag for reuse.
        if (convertView == null) {
            holder = new UserViewHolder();
            // 加载布局
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_user_list, null);
            // 绑定控件
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            holder.rlLiner = (RelativeLayout) convertView.findViewById(R.id.rl_liner);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }
        // 设置当前选择
        if(selectedPosition == position) {
            // Setting a color in both branches clears any highlight left on a recycled row.
            holder.rlLiner.setBackgroundColor(convertView.getResources().getColor(R.color.backColor));
        } else {
            holder.rlLiner.setBackgroundColor(convertView.getResources().getColor(R.color.appBG));
        }
        // 名称
        holder.tvName.setText(user.getUser_name());
        // 用户号
        holder.tvNumber.setText(user.getUser_no());

        return convertView;
    }

    private static class UserViewHolder {
        private TextView tvName;// 用户姓名
        private TextView tvNumber;// 用户编号
        private RelativeLayout rlLiner;// 选择状态
    }
}
