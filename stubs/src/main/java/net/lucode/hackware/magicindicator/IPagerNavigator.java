// Stand-in for MagicIndicator: only the members this app calls.
package net.lucode.hackware.magicindicator;

/** What a MagicIndicator shows: it hears the pager's events and when it is put in or taken out. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
