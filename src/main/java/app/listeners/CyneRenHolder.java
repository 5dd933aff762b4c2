/*
 * Contract for a guide host: it exposes the grid and channel adapter, loading and selection state,
 * and actions for schedule clicks, refresh, channel selection and program display.
 */
package app.listeners;

import com.calritor.guide.GuideChannels;
import com.calritor.guide.CyneRenGridView;

import program.ChannelInfo;
import program.CyneRenSchedule;

public interface CyneRenHolder<T> {
    CyneRenGridView<T> getGridView();

    GuideChannels<T> getGuideAdapter();

    boolean isLoading();

    int getSelectedIndex();

    void onScheduleClick(CyneRenSchedule<T> cyneRenSchedule);

    void refresh();

    void selectChannel(int index);

    void showProgram(ChannelInfo channelInfo);
}
