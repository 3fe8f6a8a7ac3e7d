/*
 * Handles a chip tap in one row's one-time list: it stores the chosen index in the owner adapter
 * under that row's position, redraws the chips with the new selection and relabels the Buy button.
 */
package app.brinetra

import app.model.DigicaseGroup

class VariantSelectListener(
    private val owner: BrinetraAdapter,
    private val position: Int,
    private val chipAdapter: BrinetraMonthAdapter,
    private val item: DigicaseGroup,
    private val holder: BrinetraHolder
) : PositionListener {

    override fun onPositionSelected(position: Int) {
        owner.oneTimeSelection[this.position] = position
        chipAdapter.selectedPosition = position
        chipAdapter.notifyDataSetChanged()

        // The button reads Renew only for a purchased, unexpired variant.
        if (item.oneTimeDigicases.get(owner.oneTimeSelection[this.position]!!).isPurchased &&
            !item.oneTimeDigicases.get(owner.oneTimeSelection[this.position]!!).isExpired) {
            holder.buyButton.text = "Renew"
        } else {
            holder.buyButton.text = "Buy"
        }
    }
}
