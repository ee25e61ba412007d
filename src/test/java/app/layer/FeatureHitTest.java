package app.layer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The distance that a hit on a layer carries into the comparison of hits.
 */
public class FeatureHitTest {

  @Test
  public void aHitOnALayerIsPenalizedAndASyntheticHitIsNot() {
    Layer layer = new TestLayer();
    assertEquals(100 + HitTester.PIXEL_PENALTY,
        FeatureHit.create(layer, null, 0, 100).getPixelDistanceSquared());
    assertEquals(100, FeatureHit.createSynthetic(100).getPixelDistanceSquared());
  }

  @Test
  public void aSuppressedLayerWinsAtAnEqualDistance() {
    Layer plain = new TestLayer();
    Layer suppressed = new TestLayer() {
      @Override
      public boolean isSuppressed() {
        return true;
      }
    };
    long plainDistance = FeatureHit.create(plain, null, 0, 400).getPixelDistanceSquared();
    long suppressedDistance =
        FeatureHit.create(suppressed, null, 0, 400).getPixelDistanceSquared();
    assertEquals(true, suppressedDistance < plainDistance);
  }

  private static class TestLayer extends Layer {
    TestLayer() {
      super(null, null, null, null);
    }

    @Override
    public int getLayerType() {
      return 0;
    }
  }
}
