/*
 * Converts reset-form and submit-form actions to and from their serialized tables built with a
 * FlatBufferBuilder. The write methods pass each field name through the builder and
 * StringOffsets.create, gather the results into a field-names vector, and store that vector with
 * either an exclude value or a flags bitmask, returning the builder's final result as an int. The
 * read methods rebuild the actions from the tables, skipping null field names and attaching the
 * given sub-actions unchanged. Submit flags travel both ways through one shared map from each flag
 * to its bit, so writing and reading stay consistent.
 */
package com.pspdfkit.framework;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.actions.AdditionalAction;
import com.pspdfkit.annotations.actions.ResetFormAction;
import com.pspdfkit.annotations.actions.SubmitFormAction;
import com.pspdfkit.framework.utilities.ColorFormatUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Maps between {@link ResetFormActionTable}, {@link SubmitFormActionTable} and {@link
 * ResetFormAction}, {@link SubmitFormAction}.
 */
public final class FormActionEncoder
{
    /**
     * Bit value for each submit flag; the write path ORs these together and the read path tests
     * them, so both directions agree. No flag maps to 2048 or 4096, so such bits in stored data
     * are lost on read.
     */
    private static final Map<SubmitFormAction.Flag, Long> flagValues;

    static {
        flagValues = MapsKt.mapOf(
            new Pair[] { new Pair<>(SubmitFormAction.Flag.INCLUDE_EXCLUDE, 1L),
                         new Pair<>(SubmitFormAction.Flag.INCLUDE_NO_VALUE_FIELDS, 2L),
                         new Pair<>(SubmitFormAction.Flag.EXPORT_FORMAT, 4L),
                         new Pair<>(SubmitFormAction.Flag.GET_METHOD, 8L),
                         new Pair<>(SubmitFormAction.Flag.SUBMIT_COORDINATES, 16L),
                         new Pair<>(SubmitFormAction.Flag.XFDF, 32L),
                         new Pair<>(SubmitFormAction.Flag.INCLUDE_APPEND_SAVES, 64L),
                         new Pair<>(SubmitFormAction.Flag.INCLUDE_ANNOTATIONS, 128L),
                         new Pair<>(SubmitFormAction.Flag.SUBMIT_PDF, 256L),
                         new Pair<>(SubmitFormAction.Flag.CANONICAL_FORMAT, 512L),
                         new Pair<>(SubmitFormAction.Flag.EXCLUDE_NON_USER_ANNOTATIONS, 1024L),
                         new Pair<>(SubmitFormAction.Flag.EMBED_FORM, Long.valueOf(8192L)) });
    }

    public static final int writeResetFormAction(@NonNull FlatBufferBuilder builder, @NonNull ResetFormAction action)
    {
        Intrinsics.checkParameterIsNotNull(builder, "builder");
        Intrinsics.checkParameterIsNotNull(action, "action");

        // Sized to the name count; i advances in the set's iteration order so each offset lines up
        // with its name.
        int[] fieldNamesOffsets = new int[action.getFieldNames().size()];
        int i = 0;
        for (String fieldName : action.getFieldNames()) {
            int offset = builder.a(fieldName);
            fieldNamesOffsets[i++] = StringOffsets.create(builder, offset, 0, 0, 0);
        }
        int fieldNamesVectorOffset = ResetFormActionTable.createFieldNamesVector(builder, fieldNamesOffsets);

        // The only flag written for a reset action is exclude: 1 when excluding, otherwise 0,
        // narrowed to int just below.
        long exclude = action.isExclude() ? 1L : 0L;
        builder.e(2);
        int i2 = (int) exclude;
        builder.a(1, i2, 0);
        builder.b(0, fieldNamesVectorOffset, 0);
        return builder.a();
    }

    public static final AdditionalAction
    readResetFormAction(@NonNull ResetFormActionTable resetFormAction, List<? extends AdditionalAction> subActions)
    {
        Intrinsics.checkParameterIsNotNull(resetFormAction, "resetFormAction");

        List<String> fieldNames = new ArrayList<>(resetFormAction.fieldNamesLength());
        int i;
        for (i = 0; i < resetFormAction.fieldNamesLength(); ++i) {
            // Null names are skipped, so the resulting list can be shorter than fieldNamesLength.
            if (resetFormAction.fieldNames(i).name() != null) {
                fieldNames.add(resetFormAction.fieldNames(i).name());
            }
        }
        boolean exclude = false;
        // Only bit 1 is read back as exclude; any other bits in the stored flags are ignored.
        if ((resetFormAction.flags() & 1L) != 0L) {
            exclude = true;
        }

        return new ResetFormAction(fieldNames, exclude, (List) subActions);
    }

    public static final int writeSubmitFormAction(@NonNull FlatBufferBuilder builder, @NonNull SubmitFormAction action)
    {
        Intrinsics.checkParameterIsNotNull(builder, "builder");
        Intrinsics.checkParameterIsNotNull(action, "action");

        int[] fieldNamesOffsets = new int[action.getFieldNames().size()];
        int i = 0;
        for (String fieldName : action.getFieldNames()) {
            int offset = builder.a(fieldName);
            fieldNamesOffsets[i++] = StringOffsets.create(builder, offset, 0, 0, 0);
        }

        i = builder.a(action.getUrl());
        int fieldNamesVectorOffset = SubmitFormActionTable.createFieldNamesVector(builder, fieldNamesOffsets);
        EnumSet<SubmitFormAction.Flag> flags = action.getFlags();
        long flagsValue = 0L;

        // Each flag's bit is ORed in; for example INCLUDE_EXCLUDE plus GET_METHOD gives 1 | 8 = 9.
        // An empty set leaves 0, and a flag with no entry in the map adds nothing.
        if (!flags.isEmpty()) {
            for (SubmitFormAction.Flag flag : flags) {
                Long f = flagValues.get(flag);
                if (f != null) flagsValue |= (f.longValue() & 0xFFFFFFFFFFFFFFFFL);
            }
        }

        long val = flagsValue;
        builder.e(3);
        builder.a(2, val, 0L);
        builder.b(1, fieldNamesVectorOffset, 0);
        builder.b(0, i, 0);
        return builder.a();
    }

    public static final AdditionalAction
    readSubmitFormAction(@NonNull SubmitFormActionTable submitFormAction, List<? extends AdditionalAction> subActions)
    {
        Intrinsics.checkParameterIsNotNull(submitFormAction, "submitFormAction");

        List<String> fieldNames = new ArrayList<>(submitFormAction.fieldNamesLength());

        for (int i = 0; i < submitFormAction.fieldNamesLength(); ++i) {
            // As with reset actions, null names are dropped rather than kept as placeholders.
            if (submitFormAction.fieldNames(i).name() != null) {
                fieldNames.add(submitFormAction.fieldNames(i).name());
            }
        }

        String url = ColorFormatUtils.normalize(submitFormAction.url());
        long flags = submitFormAction.flags();
        EnumSet flagSet = EnumSet.noneOf(SubmitFormAction.Flag.class);
        // Every map entry is tested against the stored bits; stored flags of 9 yield
        // INCLUDE_EXCLUDE and GET_METHOD. Set bits without a map entry do not appear in the
        // result.
        Iterator iterator = flagValues.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            SubmitFormAction.Flag flag = (SubmitFormAction.Flag) entry.getKey();
            if ((flags & ((Number) entry.getValue()).longValue()) != 0L) {
                flagSet.add(flag);
            }
        }

        Intrinsics.checkExpressionValueIsNotNull(flagSet, "flagSet");
        return new SubmitFormAction(url, fieldNames, flagSet, (List) subActions);
    }
}
