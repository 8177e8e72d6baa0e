/*
 * Shows dashboard menu entries in a RecyclerView. onCreateViewHolder inflates dashboard_item
 * through data binding and wraps it in a holder. onBindViewHolder fills in the title, loads the
 * icon with Glide, sets a background by position and passes taps to the listener with the item and
 * its position.
 */
package garvavel.larenonhrms

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quarevex.MenuModel
import com.alromex.R
import com.alromex.databinding.DashboardItemBinding

import java.util.ArrayList

class HomeMenuAdapter(
    val context: Context,
    val items: ArrayList<MenuModel>,
    val listener: OnItemClickListener
) :
    RecyclerView.Adapter<HomeMenuAdapter.MyViewHolder>() {
    /**
     * Holds only the binding of the most recently inflated row, and it throws if read before the
     * first onCreateViewHolder.
     */
    lateinit var binding: DashboardItemBinding

    /**
     * Reads items directly, so after the list changes the caller must notify the adapter before
     * rows update.
     */
    override fun getItemCount() = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dashboard_item, parent, false
        )
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Bind into the holder's own views, not the most recently inflated ones
        val binding = holder.binding

        val menuModel = items[position]

        binding.maintxt.text = menuModel.title
        Glide.with(context)
            .load(menuModel.icon)
            .into(binding.ivIcon)

        // The background is chosen by list position, not by item, so moving an item changes its
        // colour. Positions 0, 6 to 8 and above 9 get no background, also when the view is recycled.
        when (position) {
            1 -> binding.main.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_bg_pink))
            2 -> binding.main.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_bg_blue))
            3 -> binding.main.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_bg_purple))
            4 -> binding.main.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_bg_red))
            5 -> binding.main.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_bg_blue_light))
            9 -> binding.main.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_bg_pink))
            else -> binding.main.setBackground(null)
        }

        // A new listener replaces the old one on each bind, so a recycled row reports the item and
        // position from its latest bind, not the row's current adapter position.
        binding.main.setOnClickListener {
            listener.onItemSelect(menuModel, position)
        }
    }


    inner class MyViewHolder(val binding: DashboardItemBinding) : RecyclerView.ViewHolder(binding.root) {}

    interface OnItemClickListener {
        fun onItemSelect(item: MenuModel, position: Int)
    }

}
