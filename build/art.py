#!/usr/bin/env python3
"""Writes a plain placeholder for every drawable or mipmap that the code or the layouts name and
the project does not hold: a small PNG with one solid shape (states told apart by colour), or a
one-shape XML drawable for shape_/selector_/bg_ names. Run from the project root; it never
overwrites a file that exists."""
import os, re, struct, zlib, hashlib, glob

RES = 'src/main/res'
names = {'drawable': set(), 'mipmap': set()}
excluded = [re.compile('^' + re.escape(e).replace(r'\*\*', '.*').replace(r'\*', '[^/]*') + '$')
            for e in re.findall(r'<exclude>([^<]+)</exclude>', open('pom.xml').read())]
for root in ('src/main/java', 'stubs/java'):
    for path in glob.glob(root + '/**/*.java', recursive=True):
        if any(e.match(os.path.relpath(path, root)) for e in excluded):
            continue
        for kind, name in re.findall(r'(?<!android\.)\bR\.(drawable|mipmap)\.(\w+)', open(path, encoding='utf-8').read()):
            names[kind].add(name)
for path in glob.glob(RES + '/**/*.xml', recursive=True):
    for kind, name in re.findall(r'@(drawable|mipmap)/(\w+)', open(path, encoding='utf-8').read()):
        names[kind].add(name)

def exists(kind, name):
    return any(os.path.splitext(os.path.basename(f))[0] == name
               for f in glob.glob(f'{RES}/{kind}*/{name}.*'))

def colour(name):
    n = name.lower()
    if any(w in n for w in ('true', 'select', 'checked', '_on', 'press', 'primary', 'blue')):
        return (30, 136, 229)
    if any(w in n for w in ('false', 'unchecked', 'normal', '_off', 'gray', 'grey', 'disable')):
        return (170, 170, 170)
    if 'red' in n or 'delete' in n:
        return (229, 57, 53)
    if 'white' in n:
        return (255, 255, 255)
    h = hashlib.md5(name.encode()).digest()
    return (60 + h[0] % 150, 60 + h[1] % 150, 60 + h[2] % 150)

def png(path, rgb, size=48):
    r2 = (size / 2 - 2) ** 2
    rows = b''
    for y in range(size):
        rows += b'\0'
        for x in range(size):
            inside = (x - size / 2 + .5) ** 2 + (y - size / 2 + .5) ** 2 <= r2
            rows += bytes(rgb + (255,)) if inside else b'\0\0\0\0'
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0)) \
        + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b'')
    open(path, 'wb').write(data)

made = 0
for kind in ('drawable', 'mipmap'):
    for name in sorted(names[kind]):
        if exists(kind, name):
            continue
        os.makedirs(f'{RES}/{kind}', exist_ok=True)
        if kind == 'drawable' and name.startswith(('shape_', 'selector_', 'bg_')):
            r, g, b = colour(name)
            open(f'{RES}/drawable/{name}.xml', 'w').write(
                '<shape xmlns:android="http://schemas.android.com/apk/res/android" android:shape="rectangle">\n'
                f'  <solid android:color="#{r:02X}{g:02X}{b:02X}"/>\n  <corners android:radius="3dp"/>\n</shape>\n')
        else:
            png(f'{RES}/{kind}/{name}.png', colour(name))
        made += 1
print(f'placeholders written: {made}')
