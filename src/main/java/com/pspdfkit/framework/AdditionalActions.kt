/*
 * Stores at most one action per trigger in a hash map, where setting null removes that trigger's
 * entry. Readers get either a live entry set or a read-only map view, and equality and hash codes
 * depend only on the stored trigger-action pairs.
 */
package com.pspdfkit.framework

import com.pspdfkit.annotations.actions.AdditionalAction
import com.pspdfkit.annotations.actions.AdditionalActionTrigger
import java.util.Collections
import java.util.HashMap

class AdditionalActions(initialCapacity: Int = 0) {

    private val actionsMap: HashMap<AdditionalActionTrigger, AdditionalAction> = HashMap(initialCapacity)

    /**
     * Passing null clears the trigger, so getAction then returns null for it, while a non-null
     * action replaces any earlier one.
     */
    fun setAction(triggerEvent: AdditionalActionTrigger, action: AdditionalAction?) {
        if (action == null) {
            actionsMap.remove(triggerEvent)
        } else {
            actionsMap[triggerEvent] = action
        }
    }

    val entries: Set<Map.Entry<AdditionalActionTrigger, AdditionalAction>>
        get() = actionsMap.entries

    val isEmpty: Boolean
        get() = actionsMap.isEmpty()

    /**
     * The read-only view is backed by the map, so later setAction calls show through it.
     */
    fun getActions(): Map<AdditionalActionTrigger, AdditionalAction> = Collections.unmodifiableMap(actionsMap)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other?.javaClass != AdditionalActions::class.java) {
            return false
        }
        return actionsMap == (other as AdditionalActions).actionsMap
    }

    override fun hashCode(): Int {
        return actionsMap.hashCode()
    }

    fun getAction(triggerEvent: AdditionalActionTrigger): AdditionalAction? {
        return actionsMap[triggerEvent]
    }
}
