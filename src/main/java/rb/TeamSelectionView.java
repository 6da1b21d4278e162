package rb;

import java.util.List;

/**
 * What TeamPresenter reports to its screen.
 */
public interface TeamSelectionView {
    void showTeams(List<TeamItem> teams);

    void showTeamLoading();

    void hideTeamLoading();

    void onTeamSelectionLoaded(TeamSelection teamSelection);
}
