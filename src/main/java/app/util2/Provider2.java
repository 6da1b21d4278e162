package app.util2;

/**
 * Supplies a value of type T through get2. The Hilt entry classes use it for their component,
 * so it is also the component manager Hilt's runtime looks for (generatedComponent = get2).
 */
public interface Provider2<T> extends dagger.hilt.internal.GeneratedComponentManager<T> {
  T get2();

  @Override
  default T generatedComponent() {
    return get2();
  }
}
