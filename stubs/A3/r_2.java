// Stand-in for the Mobile Ads FullScreenContentCallback (compile-only: no ad is ever shown).
package A3;

public abstract class r_2 {

    public void a() {
    }

    public void c() {
    }

    public void e() {
    }
}
