/*
 * Converts annotation actions to and from a table-based binary form, written with
 * FlatBufferBuilder and read through ReadableTable. writeAction first writes an action's
 * sub-actions recursively, then writes the table specific to the action's type. It then wraps that
 * table in a common table holding a numeric type code, the offset of the type-specific table and
 * the sub-action vector. readAction switches on the same type codes to rebuild the action,
 * recursing into its sub-actions. writeTriggerActions builds one table per trigger/action pair on
 * top of writeAction, and reset and submit form actions are delegated to FormActionEncoder in both
 * directions.
 */
package com.pspdfkit.framework

import com.pspdfkit.annotations.actions.ActionFactory
import com.pspdfkit.annotations.actions.ActionType
import com.pspdfkit.annotations.actions.AdditionalAction
import com.pspdfkit.annotations.actions.AdditionalActionTrigger
import com.pspdfkit.annotations.actions.EmbeddedGoToAction
import com.pspdfkit.annotations.actions.HideAction
import com.pspdfkit.annotations.actions.JavaScriptAction
import com.pspdfkit.annotations.actions.LaunchAction
import com.pspdfkit.annotations.actions.NamedAction
import com.pspdfkit.annotations.actions.PageAction
import com.pspdfkit.annotations.actions.RemoteGoToAction
import com.pspdfkit.annotations.actions.RenditionAction
import com.pspdfkit.annotations.actions.ResetFormAction
import com.pspdfkit.annotations.actions.SubmitFormAction
import com.pspdfkit.annotations.actions.UriAction
import com.pspdfkit.utils.PdfLog

import java.util.ArrayList

/**
 * A serializer that converts actions to and from FlatBuffers.
 */
object ActionSerializer {

    /**
     * Serializes an action to FlatBuffers.
     *
     * @param action The action to serialize.
     * @param builder The FlatBuffers builder to use.
     * @return The offset of the serialized action, or null if the action could not be serialized.
     */
    @JvmStatic
    fun writeAction(action: AdditionalAction?, builder: FlatBufferBuilder): Int? {
        // A null action yields null and writes nothing to the builder, so callers can simply leave
        // the field out.
        if (action == null) return null
        // Serialize all the sub action first.
        val subActions = action.subActions
        // Sub-actions are written before anything of this action, so their offsets exist before
        // the parent table is opened with startObject further down. A sub-action whose type is
        // unsupported returns null and is dropped, so three sub-actions with one unsupported yield
        // a vector of two offsets.
        val serializedSubActions = ArrayList<Int>(subActions.size)
        if (subActions.isNotEmpty()) {
            subActions.indices.forEach { i ->
                writeAction(subActions[i], builder)?.let(serializedSubActions::add)
            }
        }
        // Serialize specific action types.
        val objectOffset: Int
        // Each branch produces the offset of the type-specific table; any strings are created as
        // call arguments, so they are written before the create call opens its table.
        when (action) {
            is PageAction -> {
                objectOffset = FbsGoToAction.createGoToAction(builder, action.pageIndex)
            }
            is RemoteGoToAction -> {
                objectOffset = FbsRemoteGoToAction.createRemoteGoToAction(
                    builder,
                    builder.createString(action.path),
                    action.pageIndex
                )
            }
            is EmbeddedGoToAction -> {
                // The window flag is inverted: 0 is written when isNewWindow is true and 1
                // otherwise, and readAction turns a stored 0 back into true.
                objectOffset = FbsEmbeddedGoToAction.createEmbeddedGoToAction(
                    builder,
                    if (action.isNewWindow) 0 else 1,
                    builder.createString(action.path),
                    action.pageIndex,
                    0
                )
            }
            is UriAction -> {
                objectOffset = FbsUriAction.createUriAction(
                    builder,
                    builder.createString(action.uri)
                )
            }
            is LaunchAction -> {
                objectOffset = FbsLaunchAction.createLaunchAction(
                    builder,
                    builder.createString(action.path)
                )
            }
            is NamedAction -> {
                // The named action type is stored as its string name from NamedActionTypes.toName
                // and is read back with NamedActionTypes.fromName.
                objectOffset = FbsNamedAction.createNamedAction(
                    builder,
                    builder.createString(NamedActionTypes.toName(action.namedActionType)),
                    0
                )
            }
            is JavaScriptAction -> {
                objectOffset = FbsJavaScriptAction.createJavaScriptAction(
                    builder,
                    builder.createString(action.script)
                )
            }
            is HideAction -> {
                // Each annotation reference is built first, with a name string, or 0 when
                // fieldName is null, plus object and generation numbers. The references are then
                // collected into a vector before the hide table is opened.
                val fileAttachmentArray =
                    ActionFactory.getAnnotationReferences(action)
                val childObjectOffsets = fileAttachmentArray
                    .map {
                        FbsAnnotationReference.createAnnotationReference(
                            builder,
                            it.fieldName?.let { name -> builder.createString(name) } ?: 0,
                            it.objectNumber,
                            it.generationNumber,
                            0
                        )
                    }
                    .toIntArray()

                val annotationReferencesOffset = FbsHideAction.createAnnotationReferencesVector(builder, childObjectOffsets)
                val version = action.shouldHide()
                // The hide table is assembled by hand with two slots: slot 0 holds the reference
                // vector and slot 1 the shouldHide flag, passed with true as its default argument.
                builder.startObject(2)
                builder.addOffset(0, annotationReferencesOffset, 0)
                builder.addBoolean(1, version, true)
                objectOffset = builder.endObject()
            }
            is ResetFormAction -> {
                objectOffset = FormActionEncoder.writeResetFormAction(builder, action)
            }
            is SubmitFormAction -> {
                objectOffset = FormActionEncoder.writeSubmitFormAction(builder, action)
            }
            else -> {
                // Types with no branch above, such as RenditionAction, are logged and give null
                // instead of a partial table.
                PdfLog.e("PSPDFKit.Annotations", "Unsupported action type for writing to flatbuffers: ${action.type.name}")
                return null
            }
        }
        // Create a vector of all previously serialized sub actions.
        val subActionsObjectOffset = ReadableTable.createSubActionsVector(builder, serializedSubActions.toIntArray())
        // Create the common parts of the action and write it to the builder.
        builder.startObject(5)
        // Slot 0 holds the type code, using the same numbers readAction switches on; for example
        // ActionType.URI is written as 6 and read back as a UriAction. A type with no code here
        // throws IllegalStateException.
        builder.addShort(0, when (action.type) {
            ActionType.GO_TO -> 1
            ActionType.REMOTE_GO_TO -> 2
            ActionType.EMBEDDED_GO_TO -> 3
            ActionType.LAUNCH -> 4
            ActionType.URI -> 6
            ActionType.HIDE -> 9
            ActionType.NAMED -> 10
            ActionType.SUBMIT_FORM -> 11
            ActionType.RESET_FORM -> 12
            ActionType.RENDITION -> 16
            ActionType.RICH_MEDIA_EXECUTE -> 19
            ActionType.IMPORT_DATA -> 13
            ActionType.JAVA_SCRIPT -> 14
            else -> throw IllegalStateException("Unknown action type: ${action.type.name}")
        }, 0)

        // Slots 1 and 2 of this five-slot table are left unset. Slot 3 points to the type-specific
        // table, and slot 4 to the sub-action vector, which is created even when it is empty.
        builder.addOffset(3, objectOffset, 0) // add actions type-specific data

        builder.addOffset(4, subActionsObjectOffset, 0) // add sub actions

        // The returned offset can be placed in a parent's sub-action vector or in a trigger table.
        return builder.endObject()
    }

    /**
     * Serializes a set of trigger actions to FlatBuffers.
     *
     * @param actions The set of trigger actions to serialize.
     * @param builder The FlatBuffers builder to use.
     * @return The offset of the serialized set of trigger actions, or null if there is nothing to serialize.
     */
    @JvmStatic
    fun writeTriggerActions(actions: AdditionalActions?, builder: FlatBufferBuilder): Int? {
        // Null and empty inputs both return null, so callers treat null as nothing to write.
        if (actions == null || actions.isEmpty) {
            return null
        }

        val serializedActions = mutableListOf<Int>()

        // An entry whose action cannot be written is logged and skipped, and the remaining entries
        // still go into the vector.
        actions.entries.forEach { (triggerEvent, action) ->
            val actionOffset = writeAction(action, builder) ?: run {
                PdfLog.e("PSPDFKit.Annotations", "Unsupported action type for writing to flatbuffers: ${action.type.name}")
                return@forEach
            }

            // The trigger table is opened only after writeAction has returned, so the nested
            // action is complete before this table starts.
            FbsTriggerAction.startTriggerAction(builder)
            builder.addShort(
                0,
                when (triggerEvent) {
                    // Each trigger is stored as its position in AdditionalActionTrigger.values();
                    // for example the fourth constant is written as 3. Only the first thirteen
                    // positions are covered, and any later constant throws IllegalStateException.
                    AdditionalActionTrigger.values()[0] -> 0
                    AdditionalActionTrigger.values()[1] -> 1
                    AdditionalActionTrigger.values()[2] -> 2
                    AdditionalActionTrigger.values()[3] -> 3
                    AdditionalActionTrigger.values()[4] -> 4
                    AdditionalActionTrigger.values()[5] -> 5
                    AdditionalActionTrigger.values()[6] -> 6
                    AdditionalActionTrigger.values()[7] -> 7
                    AdditionalActionTrigger.values()[8] -> 8
                    AdditionalActionTrigger.values()[9] -> 9
                    AdditionalActionTrigger.values()[10] -> 10
                    AdditionalActionTrigger.values()[11] -> 11
                    AdditionalActionTrigger.values()[12] -> 12
                    else -> throw IllegalStateException("Unknown trigger event: $triggerEvent")
                },
                0
            )
            builder.addOffset(1, actionOffset, 0) // Add actions data.
            serializedActions.add(builder.endObject())
        }

        // If every entry was skipped, no vector is created and null is returned, the same as for
        // empty input.
        return if (serializedActions.isEmpty()) null else FbsAdditionalActions.createActionsVector(builder, serializedActions.toIntArray())
    }

    /**
     * Deserializes an action from flatbuffers.
     * @param table The table from which to read the action.
     * @return The action, or null if it couldn't be read.
     */
    @JvmStatic
    fun readAction(table: ReadableTable?): AdditionalAction? {
        // A null table gives a null action.
        if (table == null) {
            return null
        }

        // The list of sub-actions is null when the table has none. Any sub-action that readAction
        // cannot rebuild is left out, so the list can be shorter than the stored count.
        val subActionCount = table.subActionsLength()
        val subActions = if (subActionCount != 0 ) {
            val subActionCount = table.subActionsLength()
            val subActionsList = ArrayList<AdditionalAction>(subActionCount)

            for (i in 0 until table.subActionsLength()) {
                readAction(table.subActions(i))?.let(subActionsList::add)
            }

            subActionsList
        } else {
            null
        }

        // The type code from slot 0 selects the concrete class. typeSafeAction then reads the
        // type-specific table into a fresh instance of the matching table class.
        return when (table.actionType().toInt()) {
            1 -> {
                val actionData = table.typeSafeAction(FbsGoToAction())
                PageAction(
                    actionData.pageIndex().toInt(),
                    subActions
                )
            }
            2 -> {
                val actionData = table.typeSafeAction(FbsRemoteGoToAction())
                RemoteGoToAction(
                    actionData.path(),
                    actionData.pageIndex().toInt(),
                    subActions
                )
            }
            3 -> {
                val actionData = table.typeSafeAction(FbsEmbeddedGoToAction())
                // A stored sameWindow of 0 becomes true for the new-window argument, mirroring the
                // inverted flag written by writeAction.
                ActionFactory.createEmbeddedGoToAction(
                    actionData.path(),
                    actionData.pageIndex().toInt(),
                    actionData.sameWindow().toInt() == 0,
                    subActions
                )
            }
            4 -> {
                val actionData = table.typeSafeAction(FbsLaunchAction())
                LaunchAction(
                    actionData.path(),
                    subActions
                )
            }
            6 -> {
                val actionData = table.typeSafeAction(FbsUriAction())
                UriAction(
                    actionData.uri(),
                    subActions
                )
            }
            10 -> {
                val actionData = table.typeSafeAction(FbsNamedAction())
                NamedAction(
                    NamedActionTypes.fromName(actionData.namedAction()),
                    subActions
                )
            }
            9 -> {
                val actionData = table.typeSafeAction(FbsHideAction())

                // Each stored reference becomes a PdfObjectRef built from its name, object number
                // and page index, kept in vector order.
                val annotationsData = (0 until actionData.annotationReferencesLength()).map {
                    val annotationData = actionData.annotationReference(it)
                    PdfObjectRef(
                        annotationData.name(),
                        annotationData.objectNumber(),
                        annotationData.pageIndex()
                    )
                }
                ActionFactory.createHideAction(
                    annotationsData,
                    actionData.hide(),
                    subActions
                )
            }
            11 -> {
                FormActionEncoder.readSubmitFormAction(
                    table.typeSafeAction(SubmitFormActionTable()),
                    subActions
                )
            }
            12 -> {
                FormActionEncoder.readResetFormAction(
                    table.typeSafeAction(ResetFormActionTable()),
                    subActions
                )
            }
            // Code 13 reads no type-specific data; only the sub-actions are passed on.
            13 -> ActionFactory.createImportDataAction(
                subActions
            )
            14 -> {
                val actionData = table.typeSafeAction(FbsJavaScriptAction())
                JavaScriptAction(
                    actionData.script(),
                    subActions
                )
            }
            16 -> {
                val actionData = table.typeSafeAction(FbsRenditionAction())
                // The operation type goes through RenditionActionType.fromValue, and only the
                // object number of the referenced annotation is kept.
                ActionFactory.createRenditionAction(
                    RenditionAction.RenditionActionType.fromValue(actionData.operationType()),
                    actionData.annotationReference().objectNumber(),
                    actionData.script(),
                    subActions
                )
            }
            19 -> {
                val actionData = table.typeSafeAction(FbsRichMediaExecuteAction())
                // The command is converted by RichMediaCommandConverter, and as with renditions
                // only the referenced annotation's object number is passed.
                ActionFactory.createRichMediaExecuteAction(
                    RichMediaCommandConverter.fromFlatbuffers(actionData.command()),
                    actionData.annotationReference().objectNumber(),
                    subActions
                )
            }
            else -> {
                // An unknown code is logged using ActionTypeStrings.names indexed by that code and
                // yields null, which drops the action from a parent's sub-action list.
                PdfLog.e("PSPDFKit.Annotations", "Unsupported action type: ${ActionTypeStrings.names[table.actionType().toInt()]}")
                null
            }
        }
    }

    /**
     * Reads the type-specific data of the action into [obj].
     * Throws if the action has no such data.
     */
    @JvmStatic
    fun <T : Table> ReadableTable.typeSafeAction(obj: T): T {
        // The cast is unchecked, so the caller must pass the table class that matches the action's
        // type code.
        @Suppress("UNCHECKED_CAST")
        return this.action(obj) as T
    }
}
