package model;

/**
 * The user's cluster (NewsApi.fetchCluster): the news list path the lists request and its label.
 */
public final class ClusterInfo {
    private String newsListPath;
    private String label;

    public String getNewsListPath() {
        return newsListPath;
    }

    public String getLabel() {
        return label;
    }
}
