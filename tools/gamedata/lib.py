# Writers for the game's data formats (kept out of the repo).
# Formats as read by Lx.Game: ActData (.act), FinalData (.dat), Win.Script_LoadMap (.map),
# Win.LoadTxtFile/LoadScriptFile (.ms). All integers big-endian (java.io.DataOutputStream).
import os, struct, zlib

OUT = None  # asset root, set by gen.py
WRITTEN = []


def path(rel):
    p = os.path.join(OUT, rel.lstrip('/'))
    os.makedirs(os.path.dirname(p), exist_ok=True)
    WRITTEN.append(rel.lstrip('/'))
    return p


def exhash(name):
    """Win.GetExValueInt: the sum of the characters, the first counted twice."""
    return ord(name[0]) + sum(map(ord, name))


# ---------------------------------------------------------------- PNG
class Canvas:
    def __init__(self, w, h, bg=None):
        self.w, self.h = w, h
        self.px = bytearray(w * h * 4)
        if bg is not None:
            self.rect(0, 0, w, h, bg)

    @staticmethod
    def rgba(c):
        if isinstance(c, tuple):
            return c
        return ((c >> 16) & 255, (c >> 8) & 255, c & 255, 255)

    def put(self, x, y, c):
        if 0 <= x < self.w and 0 <= y < self.h:
            i = (y * self.w + x) * 4
            self.px[i:i + 4] = bytes(c)

    def rect(self, x, y, w, h, c):
        c = self.rgba(c)
        row = bytes(c) * max(0, min(w, self.w - x))
        for yy in range(max(0, y), min(self.h, y + h)):
            i = (yy * self.w + max(0, x)) * 4
            self.px[i:i + len(row)] = row

    def frame(self, x, y, w, h, t, c):
        self.rect(x, y, w, t, c)
        self.rect(x, y + h - t, w, t, c)
        self.rect(x, y, t, h, c)
        self.rect(x + w - t, y, t, h, c)

    def ellipse(self, x, y, w, h, c):
        c = self.rgba(c)
        cx, cy, rx, ry = x + w / 2.0, y + h / 2.0, w / 2.0, h / 2.0
        for yy in range(y, y + h):
            for xx in range(x, x + w):
                dx, dy = (xx + 0.5 - cx) / rx, (yy + 0.5 - cy) / ry
                if dx * dx + dy * dy <= 1.0:
                    self.put(xx, yy, c)

    def poly(self, pts, c):
        c = self.rgba(c)
        xs = [p[0] for p in pts]; ys = [p[1] for p in pts]
        for yy in range(int(min(ys)), int(max(ys)) + 1):
            for xx in range(int(min(xs)), int(max(xs)) + 1):
                px, py = xx + 0.5, yy + 0.5
                inside = False
                j = len(pts) - 1
                for i in range(len(pts)):
                    xi, yi = pts[i]; xj, yj = pts[j]
                    if (yi > py) != (yj > py) and px < (xj - xi) * (py - yi) / (yj - yi) + xi:
                        inside = not inside
                    j = i
                if inside:
                    self.put(xx, yy, c)

    def save(self, rel):
        raw = b''.join(b'\x00' + bytes(self.px[y * self.w * 4:(y + 1) * self.w * 4]) for y in range(self.h))
        def chunk(t, d):
            return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
        data = (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', self.w, self.h, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))
        with open(path(rel), 'wb') as f:
            f.write(data)


class Atlas:
    """Packs solid-shape cells into one PNG, left to right in rows; returns their rects."""
    def __init__(self, width=256):
        self.width = width
        self.cells = []  # (w, h, drawfn)
        self.x = self.y = self.rowh = 0
        self.pos = []

    def add(self, w, h, draw):
        if self.x + w > self.width:
            self.x = 0; self.y += self.rowh; self.rowh = 0
        r = (self.x, self.y, w, h)
        self.cells.append((r, draw))
        self.x += w; self.rowh = max(self.rowh, h)
        return len(self.cells) - 1

    def rect(self, i):
        return self.cells[i][0]

    def save(self, rel):
        h = self.y + self.rowh
        c = Canvas(max(1, self.width if self.y else self.x), max(1, h))
        for (x, y, w, hh), draw in self.cells:
            draw(c, x, y, w, hh)
        c.save(rel)


def solid(color):
    return lambda c, x, y, w, h: c.rect(x, y, w, h, color)


def boxed(fill, border, t=2):
    def d(c, x, y, w, h):
        c.rect(x, y, w, h, border); c.rect(x + t, y + t, w - 2 * t, h - 2 * t, fill)
    return d


def oval(color):
    return lambda c, x, y, w, h: c.ellipse(x, y, w, h, color)


# ---------------------------------------------------------------- Java stream helpers
def u16(v): return struct.pack('>h', v)
def u8(v): return struct.pack('>b', v)
def i32(v): return struct.pack('>i', v)


def utf(s):
    b = s.encode('utf-8')
    assert '\0' not in s and all(ord(ch) < 0x10000 for ch in s)
    return struct.pack('>H', len(b)) + b


# ---------------------------------------------------------------- .act
class Act:
    """LXA2: header, image list, rects, frames, actions, menu items per frame."""
    def __init__(self, name, images):
        self.name, self.images = name, images
        self.rects = []   # (x, y, w, h, img)
        self.frames = []  # dict(blue, red, parts[(rid,dx,dy,flip)], items[...])
        self.actions = []

    def rect(self, x, y, w, h, img=0):
        self.rects.append((x, y, w, h, img)); return len(self.rects) - 1

    def frame(self, parts=(), blue=(0, 0, 0, 0), red=(0, 0, 0, 0), items=()):
        self.frames.append(dict(parts=list(parts), blue=blue, red=red, items=list(items)))
        return len(self.frames) - 1

    def action(self, *frames):
        self.actions.append(list(frames)); return len(self.actions) - 1

    def save(self, rel):
        b = b'LXA2' + utf(self.name) + u16(len(self.images))
        for im in self.images:
            b += utf(im)
        b += u16(len(self.rects))
        for x, y, w, h, img in self.rects:
            b += u16(x) + u16(y) + u16(w) + u16(h) + u8(img)
        b += u16(len(self.frames))
        for f in self.frames:
            b += u16(len(f['parts'])) + b''.join(u16(v) for v in f['blue']) + b''.join(u16(v) for v in f['red'])
            for p in f['parts']:
                rid, dx, dy = p[:3]; fl = p[3] if len(p) > 3 else 0
                assert 0 <= rid < len(self.rects)
                b += u16(rid) + u16(dx) + u16(dy) + u16(fl)
        b += u16(len(self.actions))
        for a in self.actions:
            b += u16(len(a)) + b''.join(u16(v) for v in a)
        for f in self.frames:
            b += u16(len(f['items']))
            for it in f['items']:
                name, value, typ, (x, y, w, h) = it[:4]
                links = it[4] if len(it) > 4 else (0, 0, 0, 0)
                b += utf(name) + utf(value) + u16(typ) + u16(x) + u16(y) + u16(w) + u16(h)
                b += b''.join(u16(v) for v in links)
        with open(path(rel), 'wb') as f:
            f.write(b)


def item(name, value, typ, x, y, w, h):
    return (name, value, typ, (x, y, w, h))


# ---------------------------------------------------------------- .dat
def dat(rel, widths, rows, strs=None, items=None):
    """widths: byte size (1,2,4) of each numeric column; rows: numeric rows; strs: string rows."""
    nstr = len(strs[0]) if strs else 0
    if strs:
        assert len(strs) == len(rows) and all(len(s) == nstr for s in strs)
    b = u16(len(widths) + nstr) + u16(len(rows)) + u8(len(widths)) + b''.join(u8(w) for w in widths)
    for r in rows:
        assert len(r) == len(widths), (rel, r)
        for v, w in zip(r, widths):
            b += {1: u8, 2: u16, 4: i32}[w](v)
    text = ''
    if strs:
        for s in strs:
            for f in s:
                assert ';' not in f and '^' not in f
                text += f + ';'
    if items:
        text += '^' + ';'.join(items) + ';'
    tb = text.encode('utf-8')
    b += struct.pack('>H', len(tb)) + tb
    with open(path(rel), 'wb') as f:
        f.write(b)


# ---------------------------------------------------------------- .ms
HEADER = b'LXMS01'


def script(rel, cmds):
    for c in cmds:
        assert len(c) >= 3 and c[:3].isdigit(), (rel, c)
        assert '|' not in c, (rel, c)
    with open(path(rel), 'wb') as f:
        f.write(HEADER + ('|'.join(cmds) + '|').encode('utf-8'))


def text(rel, s):
    with open(path(rel), 'wb') as f:
        f.write(HEADER + s.encode('utf-8'))


# ---------------------------------------------------------------- .map
def gamemap(rel, tileset, rows, cols, cw, ch, layers, flips=None, regions=(), npcs=()):
    """layers: 3 lists of rows*cols tile ids (index = r*cols+c as the reader loops)."""
    b = u16(0) + u16(0) + utf(tileset) + u16(rows) + u16(cols) + u16(cw) + u16(ch) + u16(0)
    for li in range(3):
        ids = layers[li]
        assert len(ids) == rows * cols
        b += b''.join(u16(v) for v in ids)
        fl = (flips[li] if flips else [0] * (rows * cols))
        b += b''.join(u8(v) for v in fl)
    b += u16(len(regions))
    for spec, name in regions:
        b += utf(spec) + utf(name)
    b += u16(len(npcs))
    for x, y, spec in npcs:
        b += u16(x) + u16(y) + utf(spec)
    with open(path(rel), 'wb') as f:
        f.write(b)
