/*
 * Shows a two-level settings screen in one RecyclerView. setupSettings puts up the top level, a
 * list of four Setting objects. Tapping one swaps in a value adapter, shows the back button,
 * retitles the header and changes the divider drawable. The view model is scoped to the hosting
 * activity and reachable through a static accessor. The lazy properties call requireContext or
 * this fragment, so they must first be read while the fragment is attached.
 */
package app.settings

import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import app.weather.list.SettingAdapter
import app.weather.list.SettingValueAdapter
import app.weather.viewmodel.SettingsViewModel

import com.bririlor.weatherlive.model.Setting
import com.caldetra.R

class SettingsFragment: Fragment() {

    companion object {

        @JvmStatic
        fun getViewModel(fragment: SettingsFragment): SettingsViewModel {
            // Gives outside code, including Java through the static method, access to the private
            // view model.
            return fragment.viewModel
        }

    }

    // Shared with the hosting activity
    private val viewModel: SettingsViewModel by lazy {
        ViewModelProvider(requireActivity()).get<SettingsViewModel>(SettingsViewModel::class.java)
    }

    /**
     * The click callback indexes this list, so adapter positions must match its order.
     */
    val settingsList: ArrayList<Setting> by lazy {
        arrayListOf<Setting>(
            TemperatureSetting(this),
            PressureSetting(this),
            SpeedSetting(this),
            PrecipitationSetting(this)
        )
    }
    /**
     * One decoration instance is kept; only its drawable is switched between the two list levels.
     */
    val dividerDecoration: DividerItemDecoration by lazy {
        DividerItemDecoration(
            requireContext(),
            DividerItemDecoration.VERTICAL
        )
    }
    /**
     * Fails with ClassCastException if the resource is not an inset drawable.
     */
    val settingsDivider: InsetDrawable by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.settings_divider) as
            InsetDrawable
    }
    val valuesDivider: InsetDrawable by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.setting_values_divider) as
                InsetDrawable
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The decoration is added only here, once per created view, so later level switches don't
        // stack dividers.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            isNestedScrollingEnabled = false
            addItemDecoration(dividerDecoration)
        }

        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener(
            BackClickListener(this)
        )

        setupSettings()
    }

    fun setupSettings() {
        // Resets the top level: back button hidden, generic title, settings divider.
        requireView().findViewById<ImageButton>(R.id.backButton).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.headerTextView).text = getString(R.string.settings)

        dividerDecoration.setDrawable(settingsDivider)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
            SettingAdapter(settingsList) {
                // The callback argument is the tapped position in settingsList.
                val clickedSetting: Setting = settingsList[it]

                requireView().findViewById<ImageButton>(R.id.backButton).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.headerTextView).text =
                    clickedSetting.name

                dividerDecoration.setDrawable(valuesDivider)

                // Replacing the adapter swaps the whole list over to the chosen setting's values.
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
                    SettingValueAdapter(clickedSetting, SettingUpdateHandler(clickedSetting))
            }
    }

}
