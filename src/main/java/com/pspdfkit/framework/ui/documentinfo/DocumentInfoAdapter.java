/*
 * Adapts groups of document info items to a list. Every group is kept in allGroups, and
 * visibleGroups is rebuilt on each notifyDataSetChanged. Outside edit mode, groups whose item
 * values are all empty are dropped and rows whose item reports isEmpty are skipped; in edit mode
 * all groups are shown and editable items get enabled fields. Each group view is inflated fresh
 * and filled with one row per item. Text rows are wired to a DocumentInfoItemTextWatcher, and the
 * page binding row gets left and right edge pickers. setItems, startEditing, stopEditing and
 * setStyle all end in notifyDataSetChanged.
 */
package com.pspdfkit.framework.ui.documentinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pspdfkit.framework.OutlineViewStyle;
import com.pspdfkit.framework.EditableItemAdapter;
import com.pspdfkit.framework.utilities.DrawableUtils;
import com.pspdfkit.IdResources;
import com.pspdfkit.LayoutResources;
import com.pspdfkit.StringResources;
import com.pspdfkit.document.PageBinding;

import java.util.ArrayList;
import java.util.List;

public class DocumentInfoAdapter extends ArrayAdapter implements EditableItemAdapter {

    /**
     * Holds all groups as passed to setItems. visibleGroups is the shown subset, recomputed from
     * this list and the editing flag.
     */
    private List<DocumentInfoGroup> allGroups = new ArrayList<>();
    private List<DocumentInfoGroup> visibleGroups = new ArrayList<>();
    private boolean editing = false;
    private OutlineViewStyle style;

    public DocumentInfoAdapter(Context context) {
        super(context, 0);
        this.style = new OutlineViewStyle(context);
    }

    @Override
    public int getCount() {
        return visibleGroups.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions index the visible groups, not allGroups.
        return visibleGroups.get(position);
    }

    @NonNull
    @Override
    public List<DocumentInfoGroup> getItems() {
        // Returns a copy that also includes hidden groups, so callers cannot change the adapter's
        // own list through it.
        return new ArrayList<>(allGroups);
    }

    @Override
    @SuppressLint("SetTextI18n")
    @SuppressWarnings("ConstantConditions")
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are appended to the inflated layout below, so a reused convertView would still hold
        // rows from an earlier call. A new group view is inflated each time instead.
        View view = LayoutInflater.from(getContext()).inflate(LayoutResources.pspdf__document_info_group, parent, false);

        DocumentInfoGroup group = visibleGroups.get(position);
        if (allGroups.isEmpty() || group == null) {
            return view;
        }

        // Set group icon.
        DocumentInfoGroup.DocumentInfoGroupType groupType = group.getType();
        if (groupType == DocumentInfoGroup.DocumentInfoGroupType.SIZE) {
            // The icon is chosen by group type: SIZE and CHANGES have their own, and every other
            // type uses the content icon. It is stored on the group and read back below.
            group.setIcon(style.documentInfoSizeIcon);
        } else if (groupType == DocumentInfoGroup.DocumentInfoGroupType.CHANGES) {
            group.setIcon(style.documentInfoChangesIcon);
        } else {
            group.setIcon(style.documentInfoContentIcon);
        }

        TextView title = (TextView) view.findViewById(IdResources.pspdf__document_info_group_title);
        if (title != null) {
            title.setText(group.getTitle());
            title.setTextColor(style.documentInfoGroupTitleTextColor);
        }

        ImageView icon = (ImageView) view.findViewById(IdResources.pspdf__document_info_group_icon);
        if (icon != null) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), group.getIcon());

            // Style icon color.
            icon.setImageDrawable(DrawableUtils.tintDrawable(drawable, style.documentInfoGroupIconColor));
        }

        LinearLayout linearLayout = (LinearLayout) view.findViewById(IdResources.pspdf__document_info_group_content_layout);
        for (DocumentInfoItem item : group.getItems()) {
            // Rows are skipped by the item's own isEmpty, while isGroupEmpty hides whole groups by
            // their value text. For a page binding item these differ: its isEmpty checks for
            // UNKNOWN, while its value is a label.
            if (!editing && item.isEmpty()) {
                // Don't show rows without values when not editing...
                continue;
            }

            View child;
            if (item instanceof PageBindingItem) {
                child = createBindingRow(parent, (PageBindingItem) item);
            } else {
                // This is a regular text field.
                child = LayoutInflater.from(getContext()).inflate(LayoutResources.pspdf__document_info_item, parent, false);

                EditText input = (EditText) child.findViewById(IdResources.pspdf__document_info_item_label);
                // A field is enabled only while editing and only for editable items, so read-only
                // items stay disabled even in edit mode.
                input.setEnabled(editing && item.isEditable());
                // The watcher is attached before setText, so it also receives the initial value.
                input.addTextChangedListener(new DocumentInfoItemTextWatcher(this, item));
                input.setText(item.getValue());
                input.setTextColor(style.documentInfoItemValueTextColor);
                // Editable items show a "not set" hint; read-only ones show a dash.
                input.setHint(item.isEditable() ? getContext().getString(StringResources.pspdf__document_info_not_set) : "-");
                input.setHintTextColor(style.documentInfoItemValueHintTextColor);
            }

            TextView itemTitle = (TextView) child.findViewById(IdResources.pspdf__document_info_item_title);
            itemTitle.setText(item.getTitle());
            itemTitle.setTextColor(style.documentInfoItemTitleTextColor);

            linearLayout.addView(child);
        }

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clear the list before we apply new items.
        visibleGroups.clear();

        // The list is rebuilt before notifying the base class, so getCount and getItem see the
        // filtered groups.
        for (DocumentInfoGroup group : allGroups) {
            boolean hide = isGroupEmpty(group);
            if (!hide) {
                visibleGroups.add(group);
            }
        }

        super.notifyDataSetChanged();
    }

    private boolean isGroupEmpty(DocumentInfoGroup group) {
        // Starts true only when not editing, and stays true only if every value is empty, so edit
        // mode hides no group. For example, outside edit mode a group with values "" and "A" is
        // kept, and a group with no items is hidden.
        boolean result = !editing;
        for(DocumentInfoItem item : group.getItems()) {
            result &= TextUtils.isEmpty(item.getValue());
        }

        return result;
    }

    @Override
    public void setItems(@NonNull List<DocumentInfoGroup> items) {
        allGroups.clear();
        // allGroups is refilled in place, so later changes to the passed list do not affect the
        // adapter.
        allGroups.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void startEditing() {
        editing = true;
        notifyDataSetChanged();
    }

    @Override
    public void stopEditing() {
        editing = false;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEditing() {
        return editing;
    }

    public void setStyle(OutlineViewStyle style) {
        this.style = style;
        // The new colors and icons reach the rows only through later getView calls, which this
        // notification triggers.
        notifyDataSetChanged();
    }

    private View createBindingRow(ViewGroup parent, final PageBindingItem item) {
        final PageBinding left = PageBinding.LEFT_EDGE;
        final PageBinding right = PageBinding.RIGHT_EDGE;

        View view = LayoutInflater.from(getContext()).inflate(LayoutResources.pspdf__document_info_page_binding_item, parent, false);

        final EditText input = (EditText) view.findViewById(IdResources.pspdf__document_info_item_label);
        input.setText(item.getValue());
        input.setTextColor(style.documentInfoItemValueTextColor);

        final PageBindingView leftView = (PageBindingView) view.findViewById(IdResources.pspdf__document_info_left_binding);
        leftView.setPageBinding(left);
        leftView.setColors(style.documentInfoItemValueHintTextColor,
                           style.documentInfoItemValueTextColor,
                           style.documentInfoGroupTitleTextColor);
        leftView.setSelected(item.getPageBinding() == left);
        // The edge pickers appear only in edit mode; outside it the row shows just the current
        // binding text.
        leftView.setVisibility(editing ? View.VISIBLE : View.GONE);

        final PageBindingView rightView = (PageBindingView) view.findViewById(IdResources.pspdf__document_info_right_binding);
        rightView.setPageBinding(right);
        rightView.setColors(style.documentInfoItemValueHintTextColor,
                            style.documentInfoItemValueTextColor,
                            style.documentInfoGroupTitleTextColor);
        rightView.setSelected(item.getPageBinding() == right);
        rightView.setVisibility(editing ? View.VISIBLE : View.GONE);

        // Click handlers are set only while editing. Rows are rebuilt on each getView, so toggling
        // edit mode re-creates the row with or without them.
        if (editing) {
            leftView.setOnClickListener(v -> selectLeftEdge(item, input, leftView, rightView, v));
            rightView.setOnClickListener(v -> selectRightEdge(item, input, leftView, rightView, v));
        }

        return view;
    }

    private static void selectRightEdge(PageBindingItem item, EditText input, PageBindingView leftView, PageBindingView rightView, View v) {
        // The item is updated first, so the label read back from getValue matches the new edge.
        // Then the two pickers swap selection, and each recolors itself through
        // PageBindingView.setSelected.
        item.setPageBinding(PageBinding.RIGHT_EDGE);
        input.setText(item.getValue());
        leftView.setSelected(false);
        rightView.setSelected(true);
    }

    private static void selectLeftEdge(PageBindingItem item, EditText input, PageBindingView leftView, PageBindingView rightView, View v) {
        // Same steps as selectRightEdge, for the left edge.
        item.setPageBinding(PageBinding.LEFT_EDGE);
        input.setText(item.getValue());
        leftView.setSelected(true);
        rightView.setSelected(false);
    }
}
