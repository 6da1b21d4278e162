/*
 * Binds a list of WeatherDay entries into RecyclerView rows: title, date, min and max texts, a
 * Glide-loaded icon, and a bar whose top and bottom margins grow when a day's minValue or maxValue
 * falls outside the baseMin..baseMax range. The color scheme comes from mMode. updateData is the
 * only way the list, range and mode change; it sets all four and then rebinds every row, so until
 * it runs the range is 0..0 and the mode is 'd'.
 */
package app.weather.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talnenix.latestnews.R
import com.talnenix.latestnews.widgets.CustomTextView

import app.model.WeatherDay

class WeatherAdapter(private val context: Context, private var items:ArrayList<WeatherDay>) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    private var baseMin:Int =0
    private var baseMax:Int =0
    /**
     * 'n' picks the N color resources in onBindViewHolder; any other value, including this
     * default, picks the plain ones.
     */
    private var mMode:Char='d'
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // Only one view type is created, so every holder arriving here is a WeatherViewHolder.
        viewHolder as WeatherViewHolder

        val item=items[i]
        viewHolder.titleText.text=item.title
        viewHolder.maxText.text=item.maxTemp
        viewHolder.dateText.text=item.date
        viewHolder.minText.text=item.minTemp

        Glide
                .with(context)
                .load(item.icon)
                .placeholder(R.drawable.weather_holder)
                .into(viewHolder.iconView)

        val lpBar = viewHolder.barLayout.layoutParams as LinearLayout.LayoutParams


        // Top margin is 5 px per unit that minValue sits below baseMin; with baseMin 10 and
        // minValue 7 it is 15, otherwise 0.
        var topM =when{
            item.minValue<baseMin->{
                (baseMin-item.minValue)*5
            }
            else->{
                0
            }
        }

        // Bottom margin mirrors this at the upper end: baseMax 30 and maxValue 32 give 10; at or
        // under baseMax it is 0.
        var bottomM =when{
            item.maxValue>baseMax->{
                (item.maxValue-baseMax)*5
            }
            else->{
                0
            }
        }
        // Margins are reset on every bind because recycled rows keep the previous day's layout
        // params.
        lpBar.setMargins(lpBar.leftMargin,topM,lpBar.rightMargin,bottomM);
        viewHolder.barLayout.layoutParams = lpBar


        // Text color and icon tint are reapplied on each bind for the same recycling reason.
        when (mMode) {
            'n' -> {
                viewHolder.titleText.setTextColor(ContextCompat.getColor(context,R.color.colorTitleWeatherItemN))
                ImageViewCompat.setImageTintList(viewHolder.iconView, ColorStateList.valueOf(ContextCompat.getColor(context,R.color.colorWeatherIconN)))
            }
            else -> {
                viewHolder.titleText.setTextColor(ContextCompat.getColor(context,R.color.colorTitleWeatherItem))
                ImageViewCompat.setImageTintList(viewHolder.iconView, ColorStateList.valueOf(ContextCompat.getColor(context,R.color.colorWeatherIcon)))
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(this.context).inflate(R.layout.layout_weather_item, viewGroup, false)
        return WeatherViewHolder(v)
    }


    override fun getItemCount(): Int {
        return items.size
    }
    class WeatherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText:CustomTextView
        val dateText:CustomTextView
        val maxText:CustomTextView
        val minText:CustomTextView
        val iconView:AppCompatImageView
        val barLayout:RelativeLayout
        init {
            titleText=itemView.findViewById<CustomTextView>(R.id.LyWeatherItemTxtTitle)!!
            dateText=itemView.findViewById<CustomTextView>(R.id.LyWeatherItemTxtDate)!!
            maxText=itemView.findViewById<CustomTextView>(R.id.LyWeatherItemTxtMax)!!
            minText=itemView.findViewById<CustomTextView>(R.id.LyWeatherItemTxtMin)!!
            iconView=itemView.findViewById<AppCompatImageView>(R.id.LyWeatherItemImg)!!
            barLayout=itemView.findViewById<RelativeLayout>(R.id.LyWeatherItemRlBar)!!

        }
    }


    /**
     * Fields are assigned before notifyDataSetChanged so the rebinds see the new list, range and
     * mode together.
     */
    fun updateData(list5Day:ArrayList<WeatherDay>,baseMin:Int,baseMax:Int,mode:Char){
        items = list5Day
        mMode=mode
        this.baseMin=baseMin
        this.baseMax=baseMax
        notifyDataSetChanged()
    }
}
