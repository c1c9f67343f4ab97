/*
 * Swipe(container, options): a small slide show for the article pages.
 *
 * The markup is <div class="swipe"><div class="swipe-wrap"><div>slide</div>...</div></div>. The
 * slides sit side by side in the wrap, which is moved with a CSS transform; a horizontal drag
 * or the returned object's methods change the slide.
 *
 * Options:
 *   startSlide     index shown first (default 0)
 *   speed          transition time in ms (default 300)
 *   continuous     wrap around at both ends (default false)
 *   callback       function(index, slideElement), when a change starts
 *   transitionEnd  function(index, slideElement), when a change has finished
 *
 * Returns { slide(index, duration), prev(), next(), getPos(), getNumSlides(), setup(), kill() }.
 * The file may be loaded twice by the same page; the second load only redefines the function.
 */
(function (window) {
    'use strict';

    function Swipe(container, options) {
        if (!container) {
            return null;
        }
        options = options || {};

        var wrap = container.children[0];
        var slides = [];
        var index = parseInt(options.startSlide, 10) || 0;
        var speed = options.speed === undefined ? 300 : options.speed;
        var continuous = !!options.continuous;
        var width = 0;
        var endTimer = null;
        var drag = null;

        function clamp(i) {
            var n = slides.length;
            if (n === 0) {
                return 0;
            }
            if (continuous) {
                return ((i % n) + n) % n;
            }
            return Math.max(0, Math.min(n - 1, i));
        }

        function translate(offset, duration) {
            var style = wrap.style;
            var transition = duration + 'ms';
            var transform = 'translate3d(' + offset + 'px, 0, 0)';
            style.webkitTransitionDuration = transition;
            style.transitionDuration = transition;
            style.webkitTransform = transform;
            style.transform = transform;
        }

        function setup() {
            if (!wrap) {
                return;
            }
            slides = [];
            for (var c = 0; c < wrap.children.length; c++) {
                slides.push(wrap.children[c]);
            }
            width = container.getBoundingClientRect().width || container.offsetWidth;
            if (!width) {
                return;  // not laid out yet: measured again on load, on resize or on the next slide
            }
            wrap.style.width = (slides.length * width) + 'px';
            for (var i = 0; i < slides.length; i++) {
                slides[i].style.width = width + 'px';
            }
            index = clamp(index);
            translate(-index * width, 0);
            container.style.visibility = 'visible';
        }

        function slide(to, duration) {
            if (!wrap || slides.length === 0) {
                return;
            }
            if (!width) {
                setup();
            }
            to = clamp(parseInt(to, 10) || 0);
            duration = duration === undefined ? speed : duration;
            index = to;
            translate(-index * width, duration);
            if (options.callback) {
                options.callback(index, slides[index]);
            }
            if (endTimer) {
                clearTimeout(endTimer);
            }
            endTimer = setTimeout(function () {
                endTimer = null;
                if (options.transitionEnd) {
                    options.transitionEnd(index, slides[index]);
                }
            }, duration);
        }

        function point(event) {
            var touches = event.touches;
            return touches && touches.length ? touches[0] : event;
        }

        function onStart(event) {
            var p = point(event);
            drag = { x: p.pageX, y: p.pageY, dx: 0, horizontal: null };
        }

        function onMove(event) {
            if (!drag || (event.touches && event.touches.length > 1)) {
                return;
            }
            var p = point(event);
            drag.dx = p.pageX - drag.x;
            if (drag.horizontal === null) {
                drag.horizontal = Math.abs(drag.dx) > Math.abs(p.pageY - drag.y);
            }
            if (drag.horizontal) {
                event.preventDefault();
                var dx = drag.dx;
                // Resistance at the ends when not continuous.
                if (!continuous && ((index === 0 && dx > 0) || (index === slides.length - 1 && dx < 0))) {
                    dx = dx / 3;
                }
                translate(-index * width + dx, 0);
            }
        }

        function onEnd() {
            if (!drag) {
                return;
            }
            var d = drag;
            drag = null;
            if (!d.horizontal) {
                return;
            }
            if (Math.abs(d.dx) > width / 5 || Math.abs(d.dx) > 40) {
                slide(index + (d.dx < 0 ? 1 : -1));
            } else {
                slide(index);
            }
        }

        function onResize() {
            setup();
        }

        if (wrap) {
            setup();
            wrap.addEventListener('touchstart', onStart, false);
            wrap.addEventListener('touchmove', onMove, false);
            wrap.addEventListener('touchend', onEnd, false);
            wrap.addEventListener('touchcancel', onEnd, false);
            window.addEventListener('resize', onResize, false);
            window.addEventListener('load', onResize, false);
        }

        return {
            setup: setup,
            slide: slide,
            prev: function () {
                slide(index - 1);
            },
            next: function () {
                slide(index + 1);
            },
            getPos: function () {
                return index;
            },
            getNumSlides: function () {
                return slides.length;
            },
            kill: function () {
                if (!wrap) {
                    return;
                }
                wrap.removeEventListener('touchstart', onStart, false);
                wrap.removeEventListener('touchmove', onMove, false);
                wrap.removeEventListener('touchend', onEnd, false);
                wrap.removeEventListener('touchcancel', onEnd, false);
                window.removeEventListener('resize', onResize, false);
                window.removeEventListener('load', onResize, false);
                wrap.style.width = '';
                translate(0, 0);
                for (var i = 0; i < slides.length; i++) {
                    slides[i].style.width = '';
                }
            }
        };
    }

    window.Swipe = Swipe;
})(window);
