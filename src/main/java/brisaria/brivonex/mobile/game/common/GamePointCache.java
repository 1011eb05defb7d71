/*
 * Holds the game-point lists of the game in the one instance that GameUtils.getGamePointCache
 * returns. getByLastGamePointIndex filters the full list given to setAllPoints, while the current,
 * temporary and indexed lists are only stored and returned. clearLists drops just the temporary
 * and full lists.
 */
package brisaria.brivonex.mobile.game.common;

import java.util.ArrayList;
import java.util.List;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.data.DataMap;

public final class GamePointCache {
    private List tempList = null;
    private List allPoints = null;
    private List currentList = null;
    private int currentIndex = 0;
    private List indexedList = null;
    private int indexedCount = 0;

    public final List getCurrentList() {
        return currentList;
    }

    /**
     * Returns null when no full list is set or it is empty, and an empty list when no entry has a
     * matching LASTGAMEPOINTINDEX.
     */
    public final List getByLastGamePointIndex(int index) {
        List subList = null;
        if (!CommonUtils.isEmpty(allPoints)) {
            subList = new ArrayList();
            for (DataMap dataMap : (List<DataMap>) allPoints) {
                if (dataMap.getInt("LASTGAMEPOINTINDEX") == index) {
                    subList.add(dataMap);
                }
            }
        }
        return subList;
    }

    public final void setTempList(List list) {
        this.tempList = list;
    }

    public final void setCurrentList(List currentList, int index) {
        this.currentIndex = index;
        this.currentList = currentList;
        GamePlayerInfo playerInfo = GameUtils.getPlayerState();
        // Index 0 leaves the shared player record untouched; any other index clears the crowned
        // flag and records the index as the no-challenge number.
        if (index != 0) {
            playerInfo.setCrowned(false);
            playerInfo.setNoChallengeNum(index);
        }
    }

    public final int getCurrentIndex() {
        return this.currentIndex;
    }

    public final void setAllPoints(List allPoints) {
        this.allPoints = allPoints;
    }

    public final void setIndexedList(List indexedList, int indexedCount) {
        this.indexedCount = indexedCount;
        this.indexedList = indexedList;
    }

    public final List getIndexedList() {
        return indexedList;
    }

    public final List getTempList() {
        return this.tempList;
    }

    public final List getAllPoints() {
        return this.allPoints;
    }

    public final void clearLists() {
        this.tempList = null;
        this.allPoints = null;
    }
}
