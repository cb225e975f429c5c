/*
 * A compound view that lets the user pick a color with three sliders in HSL or RGB mode, or by
 * typing a hex value. The private color field is the shared state: syncControlsToColor pushes it
 * into the controls of the active mode, and updateColorFromControls reads those controls back into
 * it and can notify the listener. The active mode is only the checked id of the radio group, so
 * each setup method checks its button before syncing. The slider, mode, editor and paste handlers
 * all receive this view.
 */
package com.pspdfkit.framework.ui.inspector

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.core.graphics.ColorUtils
import com.google.android.material.textfield.TextInputLayout
import com.pspdfkit.IdResources
import com.pspdfkit.LayoutResources
import com.pspdfkit.StringResources
import com.pspdfkit.framework.ui.views.ValueSliderView
import com.pspdfkit.framework.utilities.ColorFormatUtils
import com.pspdfkit.framework.utilities.LocalizationUtils

class ColorPickerView(context: Context) : LinearLayout(context, null, 0) {

    // SLIDER CONTROLS
    private val sliderContainer: View
    private val sliderOne: ValueSliderView
    private val sliderTwo: ValueSliderView
    private val sliderThree: ValueSliderView

    // MISC CONTROLS
    private val modeSwitcher: RadioGroup

    // HEX ENTRY CONTROLS
    private val hexContainer: View
    private val hexEntryLayout: TextInputLayout
    private val hexEntry: EditText
    private val pasteHexButton: Button

    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * Backing field for currentColor; it starts as opaque red, and updateColorFromControls writes
     * it directly without resyncing the controls.
     */
    private var color = Color.RED

    interface ColorPickerListener {
        /**
         * Called when the currently selected color is changed.
         */
        fun onColorChanged(color: Int)
    }

    /**
     * If set, this listener will receive updates about the current color changed by the user.
     */
    var listener: ColorPickerListener? = null

    /** Currently selected color. */
    var currentColor: Int
        get() = color
        set(value) {
            // Controls are resynced only when the value differs, so setting the same color leaves
            // the sliders or typed hex text as they are; the listener is never notified from here.
            val isColorChanged = this.color != value
            this.color = value
            if (isColorChanged) {
                syncControlsToColor()
            }
        }

    /** Currently active color picker mode. */
    var currentMode: Int
        get() = modeSwitcher.checkedRadioButtonId
        set(value) {
            // Only the radio group's checked id changes here; syncControlsToColor and
            // updateColorFromControls branch on that id.
            modeSwitcher.check(value)
        }

    init {
        // Inflating with this view as root attaches the layout's children, which the findViewById
        // lookups below depend on.
        LayoutInflater.from(context).inflate(LayoutResources.pspdf__custom_color_picker, this)
        orientation = VERTICAL

        // SLIDER SETUP
        sliderContainer = findViewById(IdResources.pspdf__slider_container)
        sliderOne = findViewById(IdResources.pspdf__custom_color_slider_1)
        sliderOne.listener = FirstColorSliderChangeHandler(this)

        sliderTwo = findViewById(IdResources.pspdf__custom_color_slider_2)
        sliderTwo.listener = SecondColorSliderChangeHandler(this)

        sliderThree = findViewById(IdResources.pspdf__custom_color_slider_3)
        sliderThree.listener = ThirdColorSliderChangeHandler(this)

        // MISC
        modeSwitcher = findViewById(IdResources.pspdf__custom_color_picker_switcher)
        modeSwitcher.setOnCheckedChangeListener(ColorModeChangeListener(this))

        // HEX CONTROLS
        hexContainer = findViewById(IdResources.pspdf__hex_container)
        hexEntryLayout = findViewById(IdResources.pspdf__hex_entry_container)
        hexEntry = findViewById(IdResources.pspdf__hex_entry)
        with(hexEntry) {
            setOnEditorActionListener(EditorActionListener(this@ColorPickerView))
        }
        pasteHexButton = findViewById(IdResources.pspdf__paste_hex_button)
        pasteHexButton.setOnClickListener(ClipboardPasteClickListener(this, context))

        // The picker starts in HSL mode, and setupHslMode also syncs the sliders to the initial
        // red.
        setupHslMode()
    }

    fun setupHslMode() {
        sliderContainer.visibility = VISIBLE
        // INVISIBLE rather than GONE keeps the hex container's space in the layout while the
        // sliders show.
        hexContainer.visibility = INVISIBLE

        sliderOne.configure(
                LocalizationUtils.getString(context, StringResources.pspdf__color_picker_hue),
                0,
                360,
                0
        )
        // Saturation and lightness are shown as percentages: syncing multiplies the 0-1 fraction
        // by 100 and reading divides by 100.
        sliderTwo.configure(
                LocalizationUtils.getString(context, StringResources.pspdf__color_picker_saturation),
                0,
                100,
                0
        )
        sliderThree.configure(
                LocalizationUtils.getString(context, StringResources.pspdf__color_picker_lightness),
                0,
                100,
                0
        )

        // The button must be checked before syncing, because syncControlsToColor picks its branch
        // from the checked id.
        modeSwitcher.check(IdResources.pspdf__custom_color_picker_hsl)

        syncControlsToColor()
    }

    /** Shows the hex entry instead of the sliders. */
    fun setupHexMode() {
        sliderContainer.visibility = INVISIBLE
        hexContainer.visibility = VISIBLE

        // Hex mode leaves the slider configuration as it was; only visibility and the checked id
        // change.
        modeSwitcher.check(IdResources.pspdf__custom_color_picker_hex)

        syncControlsToColor()
    }

    fun setupRgbMode() {
        sliderContainer.visibility = VISIBLE
        hexContainer.visibility = INVISIBLE

        sliderOne.configure(
                LocalizationUtils.getString(context, StringResources.pspdf__color_red),
                0,
                255,
                0
        )
        sliderTwo.configure(
                LocalizationUtils.getString(context, StringResources.pspdf__color_green),
                0,
                255,
                0
        )
        sliderThree.configure(
                LocalizationUtils.getString(context, StringResources.pspdf__color_blue),
                0,
                255,
                0
        )

        modeSwitcher.check(IdResources.pspdf__custom_color_picker_rgb)

        syncControlsToColor()
    }

    /** Updates the controls using the currently stored color. */
    fun syncControlsToColor() {
        // If the id matches no mode, for example -1 when no button is checked, no control is
        // updated.
        val mode = modeSwitcher.checkedRadioButtonId

        if (mode == IdResources.pspdf__custom_color_picker_hsl) {
            val hslComponents = FloatArray(3)
            ColorUtils.colorToHSL(currentColor, hslComponents)

            // Hue: [0-360], Saturation: [0-1], Lightness: [0-1].
            sliderOne.setValue(hslComponents[0].toInt(), false)
            sliderTwo.setValue((hslComponents[1] * 100).toInt(), false)
            sliderThree.setValue((hslComponents[2] * 100).toInt(), false)
        } else if (mode == IdResources.pspdf__custom_color_picker_rgb) {
            // RGB - [0 - 255].
            sliderOne.setValue(Color.red(currentColor), false)
            sliderTwo.setValue(Color.green(currentColor), false)
            sliderThree.setValue(Color.blue(currentColor), false)
        } else if (mode == IdResources.pspdf__custom_color_picker_hex) {
            // updateColorFromControls parses this text after prefixing "#", so it must stay
            // without a leading "#".
            hexEntry.setText(ColorFormatUtils.toHexString(currentColor, false, false))
        }
    }

    /** Reads the stored color from the controls of the active mode, optionally notifying the listener. */
    fun updateColorFromControls(notifyListener: Boolean) {
        val mode = modeSwitcher.checkedRadioButtonId

        if (mode == IdResources.pspdf__custom_color_picker_hsl) {
            val hslComponents = FloatArray(3)
            hslComponents[0] = sliderOne.value.toFloat()
            // A slider value of 50 becomes 0.5f, the 0-1 range ColorUtils.HSLToColor expects.
            hslComponents[1] = sliderTwo.value / 100f
            hslComponents[2] = sliderThree.value / 100f
            // HSLToColor and Color.rgb both give fully opaque colors, so any alpha in the stored
            // color is dropped in slider modes.
            color = ColorUtils.HSLToColor(hslComponents)
        } else if (mode == IdResources.pspdf__custom_color_picker_rgb) {
            color = Color.rgb(sliderOne.value, sliderTwo.value, sliderThree.value)
        } else if (mode == IdResources.pspdf__custom_color_picker_hex) {
            try {
                // With the "#" prefix, parseColor accepts only six or eight hex digits: "FF0000"
                // gives red, while "F00" throws and keeps the previous color.
                color = Color.parseColor("#" + hexEntry.text.toString())
                hexEntryLayout.error = null
            } catch (e: IllegalArgumentException) {
                hexEntryLayout.error =
                        LocalizationUtils.getString(context, StringResources.pspdf__color_picker_invalid_color_value)
            }
        }

        // Notification follows every branch, so after a failed hex parse the listener receives the
        // unchanged previous color.
        if (notifyListener) {
            listener?.onColorChanged(color)
        }
    }
}
