/*
 * Shows permission entries in a RecyclerView. Each row has a type icon, a status icon, a name and
 * a description taken from the public fields of WIfiPermissionBean. setPermissions replaces the
 * list reference and redraws every row, and rows have no click handling.
 */
package com.talbevia.wifi.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevia.R;
import com.talbevia.wifi.bean.WIfiPermissionBean;

import java.util.List;

public class WifiPermssionListAdapter extends RecyclerView.Adapter {
    private List<WIfiPermissionBean> permissions;

    public WifiPermssionListAdapter(List<WIfiPermissionBean> permissions) {
        this.permissions = permissions;
    }

    public void setPermissions(List<WIfiPermissionBean> list){
        this.permissions = list;
        notifyDataSetChanged();
    }

    public PermissionViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wifi_permissionlist, parent, false);
        return new PermissionViewHolder(view);
    }

    public void bindHolder(PermissionViewHolder viewHolder, int position) {
        // Reads the bean at the holder's layout position. A null entry binds nothing and leaves
        // the recycled row's old contents.
        final int index = viewHolder.getLayoutPosition();
        final WIfiPermissionBean permission =   permissions.get(index);
        if (permission != null) {

                // Types 0 and 3 share the location icon, 1 gets the personal icon and 2 the file
                // icon. Any other type sets no icon, so a recycled row keeps the previous row's
                // type icon.
                if (0 == permission.permissionType || 3 == permission.permissionType) {
                    viewHolder.typeIcon.setImageResource(R.drawable.wifi_ic_location);
                } else if (1 == permission.permissionType) {
                    viewHolder.typeIcon.setImageResource(R.drawable.wifi_ic_personal);
                } else if (2 == permission.permissionType) {
                    viewHolder.typeIcon.setImageResource(R.drawable.wifi_ic_file);
                }


                 // Only 0 counts as not granted and shows the caution icon; every other value
                 // shows the complete icon.
                 if(0 == permission.permissionGet ){
                     viewHolder.statusIcon.setImageResource(R.drawable.wifi_ic_caution);
                 }else{
                     viewHolder.statusIcon.setImageResource(R.drawable.wifi_ic_complete);
                 }

                viewHolder.nameText.setText(TextUtils.isEmpty(permission.permissionName) ? "" : permission.permissionName);
                viewHolder.infoText.setText(TextUtils.isEmpty(permission.permissionInfo) ? "" : permission.permissionInfo);

        }

    }

    @Override
    public int getItemCount() {

        return permissions == null ? 0 : permissions.size();
    }

    /**
     * Holds the four child views, looked up once per inflated row.
     */
    static class PermissionViewHolder extends  RecyclerView.ViewHolder {
        private ImageView typeIcon;
        private TextView nameText;
        private TextView infoText;

        private ImageView statusIcon;

        PermissionViewHolder(View v) {
            super(v);
            typeIcon = (ImageView) v.findViewById(R.id.iv_permission_icon);
            nameText = (TextView) v.findViewById(R.id.tv_permission_name);
            infoText = (TextView) v.findViewById(R.id.tv_permission_info);
            statusIcon = (ImageView) v.findViewById(R.id.iv_getpermission);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PermissionViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }


}
