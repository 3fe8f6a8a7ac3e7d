package app.brinetra;

public final class PageSelectListener implements PositionListener {
    public final int page;
    public final BrinetraAdapter brinetraAdapter;
    public final BrinetraMonthAdapter adapter;

    public PageSelectListener(BrinetraAdapter brinetraAdapter, int page, BrinetraMonthAdapter adapter) {
        this.brinetraAdapter = brinetraAdapter;
        this.page = page;
        this.adapter = adapter;
    }

    /**
     * Stores the choice in both adapters and keeps it per page in subscribeSelection, then redraws
     * only the month adapter.
     */
    @Override public final void onPositionSelected(int index) {
        brinetraAdapter.selectedIndex = index;
        brinetraAdapter.subscribeSelection.put(page, index);
        adapter.selectedPosition = index;
        adapter.notifyDataSetChanged();
    }
}
