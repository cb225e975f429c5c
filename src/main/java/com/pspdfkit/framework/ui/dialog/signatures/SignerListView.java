/*
 * Lists signers from a map keyed by identifier. The entry matching the selected identifier is
 * sorted first, and the rest follow in locale-aware display-name order. When a selection exists,
 * the first row is a SignerItemView with a delete button; other rows come from a layout whose
 * compound drawables are tinted gray. Tapping a row writes its identifier into the listener's
 * signer target, and the delete button writes null; both then dismiss the listener's popup.
 * onMeasure widens the card to a multiple of a dimension resource when the parent allows it.
 */
package com.pspdfkit.framework.ui.dialog.signatures;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.ColorResources;
import com.pspdfkit.DimenResources;
import com.pspdfkit.IdResources;
import com.pspdfkit.LayoutResources;
import com.pspdfkit.framework.utilities.DrawableUtils;
import com.pspdfkit.signatures.signers.Signer;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * A view that displays a list of potential signers, as well as an option to deselect any currently selected signer.
 */
public class SignerListView extends CardView {

    /**
     * A listener for selecting signers.
     */
    public interface OnSignerClickedListener {
    }

    /**
     * Stays null until setSigners runs. getItemCount and setSelectedSignerIdentifier check for
     * that, but refreshSigners sorts it directly, so refreshSigners must only run after a list is
     * set.
     */
    @NonNull private List<Map.Entry<String, Signer>> signers;

    /**
     * The selected signer is shown first in the list.
     */
    @Nullable private String selectedIdentifier;
    @Nullable private SignerAdapter adapter;
    @Nullable private OnSignerClickedListener signerClickedListener;

    public SignerListView(@NonNull Context context) {
        super(context);

        LayoutInflater.from(getContext()).inflate(LayoutResources.pspdf__signer_list_view_popup, this, true);

        RecyclerView list = (RecyclerView) findViewById(IdResources.pspdf__signerRecyclerList);
        adapter = new SignerAdapter();
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);

        // This first pass gives the card's natural width, which the rounding below starts from.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int cardWidth = getMeasuredWidth();
        // In EXACTLY mode the limit becomes the measured width itself, so any rounding up is
        // rejected and the exact size is kept. UNSPECIFIED sets no limit at all.
        parentWidth = (mode == MeasureSpec.EXACTLY) ? cardWidth : (mode == MeasureSpec.AT_MOST ? parentWidth : Integer.MAX_VALUE);
        int itemMultiple = getResources().getDimensionPixelSize(DimenResources.pspdf__signature_signer_list_width_multiple);
        // Rounds up to the next multiple. With a multiple of 48 px and a card of 130 px, ceil(130
        // / 48) = 3 gives 144 px. Under an AT_MOST limit of 140 px that is too wide, so 130 px is
        // kept.
        int idealWidth = itemMultiple * (int) Math.ceil(cardWidth / (float) itemMultiple);
        if (idealWidth > parentWidth) {
            idealWidth = cardWidth;
        }

        // Measures again with the chosen width fixed, so the children lay out at that width.
        super.onMeasure(MeasureSpec.makeMeasureSpec(idealWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    /**
     * Sets a callback to be invoked when on signer selection events.
     */
    public void setOnSignerClickedListener(@Nullable OnSignerClickedListener callback) {
        signerClickedListener = callback;
    }

    /**
     * Sets the currently selected signer identifier, used to visualize the currently chosen signer.
     */
    public void setSelectedSignerIdentifier(@Nullable String identifier) {
        // Together with the next check, this skips the re-sort when the identifier has not
        // changed, including null to null.
        if (selectedIdentifier == null && identifier == null) {
            return;
        }
        if (selectedIdentifier != null && selectedIdentifier.equals(identifier)) {
            return;
        }
        selectedIdentifier = identifier;
        // Before setSigners has run, the selection is only stored; the next setSigners sorts with
        // it.
        if (signers != null) {
            refreshSigners();
        }
    }

    /**
     * Sets the signers currently available for selection.
     */
    public void setSigners(@NonNull Map<String, Signer> signersToSet) {
        // The entries go into a list of their own so they can be sorted in place without touching
        // the passed map.
        signers = new ArrayList<Map.Entry<String, Signer>>(signersToSet.entrySet());
        refreshSigners();
    }

    private void refreshSigners() {
        // Copied into a final local so the anonymous comparator can read it.
        final String selected = selectedIdentifier;
        Collections.sort(signers, new Comparator<Map.Entry<String, Signer>>() {
            private Collator collator = Collator.getInstance();

            public int compare(Map.Entry<String, Signer> lhs, Map.Entry<String, Signer> rhs) {
                // Items being selected are first in the list!
                if (lhs.getKey().equals(selected)) {
                    return -1;
                }
                // With no selection, both key checks fail for every entry because equals(null) is
                // false, so the order comes only from display names.
                if (rhs.getKey().equals(selected)) {
                    return 1;
                }

                // A null signer makes the sort throw NullPointerException, since its display name
                // is needed for ordering.
                if (lhs.getValue() == null) {
                    throw new NullPointerException();
                }
                if (rhs.getValue() == null) {
                    throw new NullPointerException();
                }
                // Collator orders names by the default locale's rules instead of raw char values.
                return collator.compare(lhs.getValue().getDisplayName(), rhs.getValue().getDisplayName());
            }
        });
        // The whole list is rebound because the sort may move any row.
        adapter.notifyDataSetChanged();
    }

    private static class SignerViewHolder extends RecyclerView.ViewHolder {

        final TextView textView;

        SignerViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(IdResources.pspdf__signature_list_signer_item_textview);
        }
    }

    private class SignerAdapter extends RecyclerView.Adapter<SignerViewHolder> {

        @NonNull
        @Override
        public SignerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView;
            // Type 0 marks the selected row at position 0 (see getItemViewType) and gets the item
            // view that carries a delete button.
            if (viewType == 0) {
                itemView = new SignerItemView(parent.getContext());
                itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            } else {
                itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.pspdf__signer_list_item, parent, false);
                // Recolor the compound drawables.
                TextView textView = (TextView) itemView;
                final int color = ContextCompat.getColor(getContext(), ColorResources.pspdf__color_gray);
                Drawable[] drawables = textView.getCompoundDrawablesRelative();
                // getCompoundDrawablesRelative returns four slots (start, top, end, bottom). Empty
                // slots stay null and are passed back unchanged.
                for (int i = 0; i < 4; i++) {
                    if (drawables[i] != null) {
                        drawables[i] = DrawableUtils.tintDrawable(drawables[i], color);
                    }
                }
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
            }
            return new SignerViewHolder(itemView);
        }

        /**
         * Position 0 is treated as the selected row whenever an identifier is set. This relies on
         * the sort having put the matching entry first.
         */
        @Override
        public int getItemViewType(int position) {
            // If we have a selected signer, the first view is a special view (the deselect option).
            return (selectedIdentifier != null && position == 0) ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(SignerViewHolder holder, int position) {
            final Map.Entry<String, Signer> pair = signers.get(position);
            final Signer signer = pair.getValue();
            final String identifier = pair.getKey();
            // A null signer at this position makes binding throw NullPointerException.
            if (signer == null) {
                throw new NullPointerException();
            }
            holder.textView.setText(signer.getDisplayName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSignerClicked(identifier, signer, v);
                }
            });
            // Only the SignerItemView row has a delete button, so the listener is attached only
            // there.
            SignerItemView.OnDeleteButtonClickedListener deleteListener = () -> onDeleteClicked();
            if (holder.itemView instanceof SignerItemView) {
                ((SignerItemView) holder.itemView).setOnDeleteButtonClickedListener(deleteListener);
            }
        }

        private void onSignerClicked(@NonNull String identifier, @NonNull Signer signer, @NonNull View view) {
            if (signerClickedListener != null) {
                // The stored listener is cast to SignerPopupListener, so any other
                // OnSignerClickedListener implementation throws ClassCastException on tap. The tap
                // sets the target's identifier and closes the popup.
                SignerPopupListener listener = (SignerPopupListener) signerClickedListener;
                listener.signerTarget.setSignerIdentifier(identifier);
                listener.popup.dismiss();
            }
        }

        private void onDeleteClicked() {
            if (signerClickedListener != null) {
                SignerPopupListener listener = (SignerPopupListener) signerClickedListener;
                // Passing null clears the target's identifier; this is how the delete button
                // deselects the current signer.
                listener.signerTarget.setSignerIdentifier(null);
                listener.popup.dismiss();
            }
        }

        @Override
        public int getItemCount() {
            // Zero rows until setSigners provides a list.
            return signers != null ? signers.size() : 0;
        }
    }
}
