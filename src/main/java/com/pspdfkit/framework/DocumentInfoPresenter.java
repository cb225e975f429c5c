/*
 * Builds the document-info screen's data from the document's PDF metadata, page binding, page
 * count and source size, and writes user edits back into that metadata. loadDocumentInfo runs
 * buildDocumentInfo on a background scheduler and emits three groups in a fixed order: content,
 * changes, size. updateDocumentInfoItem changes only the in-memory metadata or page binding.
 * saveDocumentInfo later saves the document if it was modified, then tells every registered
 * listener on the main thread.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.text.format.Formatter;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import com.pspdfkit.DrawableResources;
import com.pspdfkit.StringResources;
import com.pspdfkit.document.DocumentInfo;
import com.pspdfkit.framework.ui.documentinfo.DocumentInfoGroup;
import com.pspdfkit.framework.ui.documentinfo.DocumentInfoItem;
import com.pspdfkit.framework.ui.documentinfo.PageBindingItem;
import com.pspdfkit.framework.utilities.AppUtils;
import com.pspdfkit.framework.utilities.ObservableList;
import com.pspdfkit.ui.documentinfo.DocumentInfoChangesListener;

public class DocumentInfoPresenter implements DocumentInfoContract {

    /**
     * Receives onDocumentInfoChangesSaved after each completed save. Filled by
     * addDocumentInfoListener and emptied by removeDocumentInfoListener.
     */
    @NonNull
    private final ObservableList<DocumentInfoChangesListener> listeners = new ObservableList<>();
    @NonNull
    private final Context context;
    @NonNull
    private final AnnotationDocument document;

    public DocumentInfoPresenter(@NonNull Context context, @NonNull AnnotationDocument document) {
        this.context = context;
        this.document = document;
    }

    /**
     * Any null metadata string becomes "" through the Objects.toString default. Title, author,
     * subject and keywords pass true as the last constructor argument, while every changes and
     * size item passes false.
     */
    private List<DocumentInfoGroup> buildDocumentInfo() throws Exception {
        List<DocumentInfoItem> contentItems = new ArrayList<>();
        contentItems.add(new DocumentInfoItem(DocumentInfoItem.ItemType.TITLE, context.getString(StringResources.pspdf__document_info_title), Objects.toString(document.getPdfMetadata().getTitle(), ""), true));
        contentItems.add(new DocumentInfoItem(DocumentInfoItem.ItemType.AUTHOR, context.getString(StringResources.pspdf__document_info_author), Objects.toString(document.getPdfMetadata().getAuthor(), ""), true));
        contentItems.add(new DocumentInfoItem(DocumentInfoItem.ItemType.SUBJECT, context.getString(StringResources.pspdf__document_info_subject), Objects.toString(document.getPdfMetadata().getSubject(), ""), true));
        contentItems.add(new PageBindingItem(context, document.getPageBinding()));

        // Joins the keywords with ", ", so ["pdf", "invoice"] becomes "pdf, invoice" and a null
        // list becomes "". This matches the ",\\s" split in updateDocumentInfoItem, so an unedited
        // value round-trips to the same list.
        StringBuilder keywords = new StringBuilder();
        List<String> metadataKeywords = document.getPdfMetadata().getKeywords();
        if (metadataKeywords != null) {
            for (int i = 0; i < metadataKeywords.size(); i++) {
                keywords.append(metadataKeywords.get(i));
                if (i < metadataKeywords.size() - 1) {
                    keywords.append(", ");
                }
            }
        }
        contentItems.add(new DocumentInfoItem(DocumentInfoItem.ItemType.KEYWORDS, context.getString(StringResources.pspdf__document_info_keywords), keywords.toString(), true));
        DocumentInfoGroup contentGroup = new DocumentInfoGroup(DocumentInfoGroup.DocumentInfoGroupType.CONTENT, context.getString(StringResources.pspdf__document_info_content), DrawableResources.pspdf__ic_outline, contentItems);

        List<DocumentInfoItem> changesItems = new ArrayList<>();
        changesItems.add(new DocumentInfoItem(DocumentInfoItem.ItemType.CREATION_DATE, context.getString(StringResources.pspdf__document_info_creation_date), formatDate(document.getPdfMetadata().getCreationDate()), false));
        changesItems.add(new DocumentInfoItem(DocumentInfoItem.ItemType.MODIFICATION_DATE, context.getString(StringResources.pspdf__document_info_mod_date), formatDate(document.getPdfMetadata().getModificationDate()), false));
        changesItems.add(new DocumentInfoItem(DocumentInfoItem.ItemType.CREATOR, context.getString(StringResources.pspdf__document_info_content_creator), Objects.toString(document.getPdfMetadata().getCreator(), ""), false));
        changesItems.add(new DocumentInfoItem(DocumentInfoItem.ItemType.PRODUCER, context.getString(StringResources.pspdf__document_info_producer), Objects.toString(document.getPdfMetadata().getProducer(), ""), false));
        DocumentInfoGroup changesGroup = new DocumentInfoGroup(DocumentInfoGroup.DocumentInfoGroupType.CHANGES, context.getString(StringResources.pspdf__document_info_changes), DrawableResources.pspdf__ic_info, changesItems);

        List<DocumentInfoItem> sizeItems = new ArrayList<>();
        sizeItems.add(new DocumentInfoItem(DocumentInfoItem.ItemType.NUMBER_OF_PAGES, context.getString(StringResources.pspdf__document_info_number_pf_pages), Objects.toString(document.getPageCount()), false));

        // Formatter.formatFileSize turns the byte count into a localized string with units.
        long sourceSize = AppUtils.getSourceSize(document.getDocumentSource());
        sizeItems.add(new DocumentInfoItem(DocumentInfoItem.ItemType.FILE_SIZE, context.getString(StringResources.pspdf__document_info_file_size), Objects.toString(Formatter.formatFileSize(context, sourceSize), ""), false));
        DocumentInfoGroup sizeGroup = new DocumentInfoGroup(DocumentInfoGroup.DocumentInfoGroupType.SIZE, context.getString(StringResources.pspdf__size), DrawableResources.pspdf__ic_size, sizeItems);

        List<DocumentInfoGroup> result = new ArrayList<>();
        result.add(contentGroup);
        result.add(changesGroup);
        result.add(sizeGroup);

        return result;
    }

    @NonNull
    @Override
    public Single<List<DocumentInfoGroup>> loadDocumentInfo() {
        // fromCallable delays the build until subscription, and any exception thrown by
        // buildDocumentInfo reaches the subscriber as onError.
        return Single.fromCallable(this::buildDocumentInfo).subscribeOn(ServiceLocator.getThreadUtils().getCompletable(15));
    }

    /**
     * saveIfModified runs on the document's own scheduler and its result is delivered on the main
     * thread. Errors go to RxJava's missing-error handler. notifyChangesSaved ignores the Boolean,
     * so listeners are told even when nothing needed saving.
     */
    @Override
    public void saveDocumentInfo() {
        // We need to offload this to a background thread.
        Single.fromCallable(document::saveIfModified)
                .subscribeOn(document.getScheduler(5))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::notifyChangesSaved, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

    /**
     * Edits reach only the in-memory metadata and are written to disk by saveDocumentInfo. Dates,
     * creator, producer, page count and file size fall through to default and are ignored.
     */
    @Override
    public void updateDocumentInfoItem(DocumentInfoItem item) {
        DocumentInfo documentInfo = document.getPdfMetadata();
        switch (item.getType()) {
            case TITLE:
                documentInfo.setTitle(item.getValue());
                break;
            case AUTHOR:
                documentInfo.setAuthor(item.getValue());
                break;
            case SUBJECT:
                documentInfo.setSubject(item.getValue());
                break;
            case KEYWORDS:
                // The split needs a comma followed by one whitespace character: "a, b" gives ["a",
                // "b"], but "a,b" stays the single keyword "a,b". An empty value gives [""].
                List<String> keywords = Arrays.asList(item.getValue().split(",\\s"));
                documentInfo.setKeywords(keywords);
                break;
            case PAGE_BINDING:
                // The cast relies on PAGE_BINDING items being the PageBindingItem instances that
                // buildDocumentInfo creates.
                PageBindingItem bindingItem = (PageBindingItem) item;
                document.setPageBinding(bindingItem.getPageBinding());
                break;
            default:
                break;
        }
    }

    @Override
    public void removeDocumentInfoListener(DocumentInfoChangesListener listener) {
        listeners.remove(listener);
    }

    private void notifyChangesSaved(Boolean success) throws Exception {
        if (!listeners.isEmpty()) {
            for (DocumentInfoChangesListener listener : listeners) {
                listener.onDocumentInfoChangesSaved(document);
            }
        }
    }

    @Override
    public void addDocumentInfoListener(DocumentInfoChangesListener listener) {
        listeners.add(listener);
    }

    /**
     * Returns "" for null. Otherwise it uses a long date with a short time in the first locale of
     * the current resource configuration.
     */
    private String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        final String formatDate = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, androidx.core.os.ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0)).format(date);
        return formatDate;
    }
}
