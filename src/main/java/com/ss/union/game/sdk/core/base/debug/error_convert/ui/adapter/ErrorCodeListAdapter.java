/*
 * Feeds the error-code dialog's expandable list from the error-convert service's list of ErrorInfo
 * entries. Each group row shows one entry's module name and an icon chosen by module. Its single
 * child row, present only when the entry has a converted code, shows the code and message. Tapping
 * a child opens ErrorLogDetailFragment for that entry. The base adapter inflates the group and
 * child layouts and calls the create/bind hooks, which cast back to this class's holders.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckItem;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter.BehaviourCheckAdapter;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorInfo;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;
import com.ss.union.game.sdk.core.base.debug.error_convert.ui.ErrorLogDetailFragment;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import lib.union.game.sdk.support.shared.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ErrorCodeListAdapter extends BehaviourCheckAdapter {
    /**
     * The initial empty list is replaced in the constructor, so getGroupCount and the bind methods
     * all read the service's list.
     */
    List<ErrorInfo> errorList = new ArrayList<>();

    public ErrorCodeListAdapter() {
        // Holds the service's list object itself, so the group count is read from it at call time.
        errorList = ErrorConvertServiceImpl.getErrorConvertService().errCodeList;
    }

    @Override
    protected String getGroupLayoutId() {
        return "lg_error_code_list_item";
    }

    class ErrorCodeGroupHolder {
        TextView moduleText;
        ImageView moduleIcon;

        public ErrorCodeGroupHolder(View view) {

            moduleIcon = findViewById(view, "lg_error_code_module_type_iv");
            moduleText = findViewById(view, "lg_error_code_item_module");
        }
    }


    class ErrorCodeChildHolder {
        TextView detailText;
        TextView labelText;
        ImageView iconView;

        public ErrorCodeChildHolder(View view) {
            detailText = findViewById(view, "lg_error_code_item_error_detail");
            labelText = findViewById(view, "lg_error_code_error_label");
            iconView = findViewById(view, "lg_error_code_error_iv");
        }
    }

    @Override
    protected String getChildLayoutId() {
        return "lg_error_code_list_sub_item";
    }

    @Override
    protected Object createGroupViewHolder(View view) {
        return newGroupHolder(view);
    }

    protected ErrorCodeGroupHolder newGroupHolder(View view) {
        return new ErrorCodeGroupHolder(view);
    }

    @Override
    protected void bindGroupView(Object holder, View view, int groupPosition) {
        // The cast holds only while newGroupHolder returns an ErrorCodeGroupHolder, since the base
        // adapter passes back what createGroupViewHolder made.
        bindGroupItem(((ErrorCodeGroupHolder) holder), view, groupPosition);
    }

    @Override
    protected Object createChildViewHolder(View view) {
        return newChildHolder(view);
    }

    protected ErrorCodeChildHolder newChildHolder(View view) {
        return new ErrorCodeChildHolder(view);
    }

    @Override
    protected void bindChildView(Object holder, View view, int groupPosition, int childPosition) {
        bindChildItem(((ErrorCodeChildHolder) holder), view, groupPosition, childPosition);
    }
    protected void bindChildItem(ErrorCodeChildHolder holder, View view, int groupPosition, int childPosition) {
        // Only groupPosition is used: getChildrenCount gives each group at most one child, so
        // childPosition is always 0.
        final ErrorInfo errorInfo = errorList.get(groupPosition);
        // Builds a basic item with the fixed type "errorCode"; no solution or document is set
        // here, so the detail dialog hides those sections unless createBasic supplies them.
        BehaviourCheckItem checkItem = BehaviourCheckItem.createBasic(
                "errorCode",
                errorInfo.module,
                errorInfo.convertErrorCode,
                errorInfo.errorMsg);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size is checked again at tap time, because the list may have shrunk after
                // the row was bound.
                if (errorList != null && errorList.size() > groupPosition) {
                    try {
                        ErrorLogDetailFragment.show(false, checkItem, groupPosition);
                    } catch (Exception e) {
                        // A failure while opening the detail dialog is logged and the tap is
                        // otherwise ignored.
                        Logger.e("Error:", e.getMessage());
                    }

                }
            }
        });

        // Every child row uses the same failure icon, tinted red.
        holder.iconView.setImageResource(ResourceUtils.getDrawableId("lg_automatic_detection_fail"));
        holder.iconView.setColorFilter(Color.RED);
        holder.labelText.setText("错误码：" + errorInfo.convertErrorCode);
        holder.detailText.setText("错误原因：" + errorInfo.errorMsg);

    }


    protected void bindGroupItem(ErrorCodeGroupHolder holder, View view, int groupPosition) {
        ErrorInfo errorInfo = errorList.get(groupPosition);

        holder.moduleText.setText(errorInfo.module);
        //根据模块名称替换icon
        String module = errorInfo.module;
        // These compare contents; a module not listed keeps the group's previous or default icon.
        if ("初始化".equals(module)) {
            holder.moduleIcon.setImageResource(ResourceUtils.getDrawableId("lg_bc_init"));
        } else if ("广告".equals(module)) {
            holder.moduleIcon.setImageResource(ResourceUtils.getDrawableId("lg_bc_ad"));
        } else if ("登录".equals(module)) {
            holder.moduleIcon.setImageResource(ResourceUtils.getDrawableId("lg_bc_account"));
        } else if ("支付".equals(module)) {
            holder.moduleIcon.setImageResource(ResourceUtils.getDrawableId("lg_bc_pay"));
        }
    }


    @Override
    public int getGroupCount() {
        return errorList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child row if the entry has a converted code, otherwise none, so the group shows only
        // its header.
        return errorList.get(groupPosition).convertErrorCode != null ? 1 : 0;
    }

}
