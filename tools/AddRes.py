#!/usr/bin/env python3
"""Adds names (or NAME@ID for a raw id of the code) to the hand-kept R (src/main/java/cn/jalvovio/recorder/R.java) with fresh ids and pins them in
res/values/public.xml.  usage: tools/AddRes.py TYPE NAME [TYPE NAME ...]   (or lines "TYPE NAME" on stdin)
A fresh id is one above every id of its type in R, public.xml and the raw numbers of the code."""
import fcntl, os, re, sys
ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
RJ = os.path.join(ROOT, 'src/main/java/cn/jalvovio/recorder/R.java')
PUB = os.path.join(ROOT, 'src/main/res/values/public.xml')
TYPES = {'attr': 0x01, 'anim': 0x02, 'array': 0x03, 'bool': 0x05, 'color': 0x06, 'dimen': 0x07, 'drawable': 0x08,
         'id': 0x09, 'integer': 0x0a, 'font': 0x0b, 'layout': 0x0c, 'interpolator': 0x0d, 'menu': 0x0e,
         'plurals': 0x0f, 'raw': 0x10, 'animator': 0x11, 'string': 0x12, 'style': 0x13, 'mipmap': 0x14, 'xml': 0x15}

def used_ids():
    ids = set()
    for d, _, fs in os.walk(os.path.join(ROOT, 'src/main/java')):
        for f in fs:
            if f.endswith(('.kt', '.java')):
                ids.update(int(v) for v in re.findall(r'\b21\d{8}\b', open(os.path.join(d, f), encoding='utf-8').read()))
    ids.update(int(v, 16) for v in re.findall(r'id="0x([0-9a-f]{8})"', open(PUB).read()))
    return ids

def main(pairs):
    lock = open(os.path.join(ROOT, 'target', '.addres.lock'), 'w')
    fcntl.flock(lock, fcntl.LOCK_EX)  # several writers may add at once
    r = open(RJ).read()
    pub = open(PUB).read()
    ids = used_ids()
    for typ, name in pairs:
        if re.search(r'<public type="%s" name="%s"' % (typ, re.escape(name.split('@')[0])), pub):
            continue
        t = TYPES[typ] << 16 | 0x7f000000
        if '@' in name:  # NAME@ID: a raw number of the code gets its name
            name, v = name.split('@')[0], int(name.split('@')[1], 0)
        else:
            v = max([i for i in ids if i & 0xffff0000 == t] + [t - 1]) + 1
        ids.add(v)
        field = name.replace('.', '_')
        line = '        public static final int %s = %d;\n' % (field, v)
        m = re.search(r'\n    public static final class %s \{\n' % typ, r)
        if m:
            end = r.index('\n    }\n', m.end())
            body = r[m.end():end + 1]
            lines = sorted(set(body.splitlines(True) + [line]), key=lambda l: re.search(r'int (\w+)', l).group(1) if 'int ' in l else '')
            r = r[:m.end()] + ''.join(lines) + r[end + 1:]
        else:
            r = r[:r.rindex('}')] + '\n    public static final class %s {\n%s    }\n}\n' % (typ, line)
        pub = pub.replace('</resources>', '    <public type="%s" name="%s" id="0x%08x"/>\n</resources>' % (typ, name, v))
    open(RJ, 'w').write(r)
    open(PUB, 'w').write(pub)

if __name__ == '__main__':
    a = sys.argv[1:]
    pairs = list(zip(a[::2], a[1::2])) if a else [tuple(l.split()) for l in sys.stdin if l.strip()]
    main(pairs)
