package com.obroto.huddle.infrastructure;

/**
 * post forwards an event only when e accepts its class, and otherwise drops it silently.
 */
public class EventBusWrapper {
    public void post(Object event) {
        if (d.a.a.c_2.c().e(event.getClass())) {
            d.a.a.c_2.c().j(event);
        }
    }

    public void register(Object object) {
        if (!d.a.a.c_2.c().h(object)) {
            d.a.a.c_2.c().n(object);
        }
    }

    public void unregister(Object object) {
        if (d.a.a.c_2.c().h(object)) {
            d.a.a.c_2.c().p(object);
        }
    }
}
