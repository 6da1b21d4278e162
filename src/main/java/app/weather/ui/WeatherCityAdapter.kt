/*
 * Shows RegionInfo entries as rows with name and enName, and reports a tapped row's RegionInfo to
 * an optional OnItemClickListener. setData swaps the list and rebinds all rows.
 */
package app.weather.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.model.RegionInfo
import com.talnenix.latestnews.R
import com.talnenix.latestnews.widgets.CustomTextView

class WeatherCityAdapter(private val context: Context, private var items:ArrayList<RegionInfo>, private val listener:OnItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        viewHolder as CityViewHolder
        // Any failure while binding is printed and swallowed, so that row keeps whatever a
        // previous bind left in it.
        try{
            val item=items[i]
            viewHolder.nameText.text=item.name
            viewHolder.englishNameText.text=item.enName
            // The click listener is replaced on each bind so it captures this position's item;
            // with a null listener, taps do nothing.
            viewHolder.itemView.setOnClickListener { listener?.onItemClick(item) }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(this.context).inflate(R.layout.layout_w_city_item, viewGroup, false)
        return CityViewHolder(v)
    }


    override fun getItemCount(): Int {
        return items.size
    }
    class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: CustomTextView
        val englishNameText: CustomTextView
        init {
            nameText = itemView.findViewById<CustomTextView>(R.id.LyWeatherCityItemTxtName)!!
            englishNameText = itemView.findViewById<CustomTextView>(R.id.LyWeatherCityItemTxtEName)!!
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item:RegionInfo)
    }


    companion object {
        /** A tap on a city row, for the shared click listener (profile.otherUser.ActionClickListener). */
        @JvmStatic
        fun notifyItemClick(adapter: WeatherCityAdapter, item: RegionInfo) {
            // Forwards to the same listener a row tap uses; has no effect when the listener is
            // null.
            adapter.listener?.onItemClick(item)
        }
    }

    /**
     * Holds the given list itself and redraws every row, with no item-level diff.
     */
    fun setData(list5Day:ArrayList<RegionInfo>){
        items = list5Day;
        notifyDataSetChanged();
    }
}
