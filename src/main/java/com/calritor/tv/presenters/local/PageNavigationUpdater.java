/*
 * Reacts to a new video index from the player info fragment by showing or hiding the previous and
 * next buttons and writing the current video's title. The fragment's player interface supplies the
 * title, and its view model decides whether a neighbour exists. Each view is read from the
 * fragment at call time, and an unset one raises UninitializedPropertyAccessException before any
 * later update runs.
 */
package com.calritor.tv.presenters.local;

import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;




/**
 * Обновляет кнопки навигации в зависимости от наличия следующего или предыдущего видео.
 */
public final class PageNavigationUpdater extends Lambda implements Function1 {

    /**
     * Фрагмент.
     */
    public final PlayerInfoFragment fragment;

    /**
     * Инициализация.
     */
    public PageNavigationUpdater(PlayerInfoFragment playerFragment) {
        super(1);
        this.fragment = playerFragment;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument is cast without a check, so a non-Integer value throws ClassCastException.
        Integer index = (Integer) p1;
        var playerInfo = fragment.playerInfoInterface;
        if (playerInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerInfoInterface");
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(index, "it");
        PvrVideoViewModel.PlayNodeInfo videoInfo = playerInfo.getVideoInfo(index);
        PvrVideoViewModel model = fragment.viewModel;
        if (model != null) {
            // findAdjacentIndex returns -1 when no neighbour exists; with three items, index 0
            // gives -1 backwards and 1 forwards, so only the next button shows, while index 2
            // gives 3 forwards, which is not below 3, so the next button hides.
            int previous = model.findAdjacentIndex(index, true);
            View buttonPrev = fragment.btnPrev;
            if (buttonPrev != null) {
                // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden button keeps
                // its space in the layout.
                buttonPrev.setVisibility(previous != -1 ? 0 : 4);
                PvrVideoViewModel model2 = fragment.viewModel;
                if (model2 != null) {
                    int next = model2.findAdjacentIndex(index, false);
                    View buttonNext = fragment.btnNext;
                    if (buttonNext != null) {
                        buttonNext.setVisibility(next != -1 ? 0 : 4);
                        TextView title = fragment.tvVodTitle;
                        if (title != null) {
                            // A null lookup result clears the title instead of leaving the
                            // previous video's text.
                            title.setText(videoInfo != null ? videoInfo.title : null);
                            return Unit.INSTANCE;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tv_vod_title");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("btn_next");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("btn_prev");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
