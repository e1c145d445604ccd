// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), a library that no registry
// serves. Own code, written from the app's callers: only the members they use. What a MagicIndicator shows: it follows the pager's page events.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
