package app.brinetra;

public final class PageSelectListener implements PositionListener {
    public final int position;
    public final BrinetraAdapter brinetraAdapter;
    public final BrinetraMonthAdapter adapter;

    public PageSelectListener(BrinetraAdapter brinetraAdapter, int position, BrinetraMonthAdapter adapter) {
        this.brinetraAdapter = brinetraAdapter;
        this.position = position;
        this.adapter = adapter;
    }

    /**
     * Stores the choice in both adapters and keeps it per row in subscribeSelection, then redraws
     * only the month adapter.
     */
    @Override public final void onPositionSelected(int index) {
        brinetraAdapter.selectedIndex = index;
        brinetraAdapter.subscribeSelection.put(position, index);
        adapter.selectedPosition = index;
        adapter.notifyDataSetChanged();
    }
}
